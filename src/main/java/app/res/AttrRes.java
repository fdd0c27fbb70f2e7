package app.res;

/* Attribute resource ids, each named after its hex value. */
public abstract class AttrRes {
    /**
     * 2130771968 is 0x7F010000; every value here shares the 0x7F01 high half.
     */
    public static int attr_7f010000 = 2130771968;
    public static int attr_7f010002 = 2130771970;
    public static int attr_7f010003 = 2130771971;
    public static int attr_7f010004 = 2130771972;
    public static int attr_7f010005 = 2130771973;
    public static int attr_7f010006 = 2130771974;
}
