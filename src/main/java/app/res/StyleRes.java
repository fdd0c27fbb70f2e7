package app.res;

/* Style resource ids, each named after its hex value. */
public abstract class StyleRes {
    /**
     * Style ids are 0x7F0D0000, that is 2131558400, plus the entry: 0x3f is 63, giving 2131558463.
     */
    public static int style_7f0d003f = 2131558463;
    /**
     * The type byte 0x0D keeps these apart from the other resource classes: a style id and a
     * string id with the same entry, such as 0x3f, still differ by 0x10000, that is 65536.
     */
    public static int style_7f0d0077 = 2131558519;
    public static int style_7f0d0040 = 2131558464;
    public static int style_7f0d007b = 2131558523;
    public static int style_7f0d0041 = 2131558465;
    public static int style_7f0d0085 = 2131558533;
    public static int style_7f0d0042 = 2131558466;
    public static int style_7f0d0087 = 2131558535;
    public static int style_7f0d0043 = 2131558467;
    /**
     * 0x91 is 145, the largest entry in this class, giving 2131558545. Entries are not contiguous,
     * so no field's value can be derived from a neighbour's by adding one.
     */
    public static int style_7f0d0091 = 2131558545;
    public static int style_7f0d0044 = 2131558468;
    /**
     * Every value is an int literal, so each field is set independently when the class initializes
     * and no field depends on another's order.
     */
    public static int style_7f0d0045 = 2131558469;
    public static int style_7f0d0046 = 2131558470;
    public static int style_7f0d0047 = 2131558471;
    public static int style_7f0d0048 = 2131558472;
    public static int style_7f0d0049 = 2131558473;
    public static int style_7f0d004a = 2131558474;
    public static int style_7f0d004b = 2131558475;
    public static int style_7f0d004c = 2131558476;
    public static int style_7f0d004d = 2131558477;
    public static int style_7f0d004e = 2131558478;
    public static int style_7f0d0052 = 2131558482;
    public static int style_7f0d0053 = 2131558483;
    public static int style_7f0d0054 = 2131558484;
    public static int style_7f0d0055 = 2131558485;
    public static int style_7f0d0056 = 2131558486;
    public static int style_7f0d0057 = 2131558487;
    public static int style_7f0d0058 = 2131558488;
    public static int style_7f0d0059 = 2131558489;
    public static int style_7f0d005a = 2131558490;
    public static int style_7f0d005b = 2131558491;
    /**
     * Entries below 0x3f begin here; 0x06 is 6, so 2131558400 + 6 = 2131558406.
     */
    public static int style_7f0d0006 = 2131558406;
    public static int style_7f0d005c = 2131558492;
    public static int style_7f0d000a = 2131558410;
    public static int style_7f0d005d = 2131558493;
    public static int style_7f0d000b = 2131558411;
    public static int style_7f0d005e = 2131558494;
    public static int style_7f0d000c = 2131558412;
    public static int style_7f0d005f = 2131558495;
    public static int style_7f0d000d = 2131558413;
    public static int style_7f0d0060 = 2131558496;
    public static int style_7f0d000e = 2131558414;
    public static int style_7f0d0061 = 2131558497;
    public static int style_7f0d000f = 2131558415;
    public static int style_7f0d0062 = 2131558498;
    public static int style_7f0d0010 = 2131558416;
    public static int style_7f0d0063 = 2131558499;
    public static int style_7f0d0011 = 2131558417;
    public static int style_7f0d0064 = 2131558500;
    public static int style_7f0d0013 = 2131558419;
    public static int style_7f0d0065 = 2131558501;
    public static int style_7f0d0026 = 2131558438;
    public static int style_7f0d0066 = 2131558502;
    public static int style_7f0d0028 = 2131558440;
    public static int style_7f0d0067 = 2131558503;
    public static int style_7f0d002a = 2131558442;
    public static int style_7f0d0068 = 2131558504;
    public static int style_7f0d002b = 2131558443;
    public static int style_7f0d0069 = 2131558505;
    public static int style_7f0d0031 = 2131558449;
    public static int style_7f0d006a = 2131558506;
    public static int style_7f0d0033 = 2131558451;
    public static int style_7f0d006b = 2131558507;
    public static int style_7f0d0034 = 2131558452;
    public static int style_7f0d006c = 2131558508;
    public static int style_7f0d0036 = 2131558454;
    public static int style_7f0d006d = 2131558509;
    public static int style_7f0d0037 = 2131558455;
    public static int style_7f0d006e = 2131558510;
    public static int style_7f0d0038 = 2131558456;
    public static int style_7f0d006f = 2131558511;
    public static int style_7f0d0039 = 2131558457;
    public static int style_7f0d0070 = 2131558512;
    public static int style_7f0d003a = 2131558458;
    public static int style_7f0d0071 = 2131558513;
    public static int style_7f0d003b = 2131558459;
    public static int style_7f0d0072 = 2131558514;
    public static int style_7f0d003c = 2131558460;
    public static int style_7f0d0073 = 2131558515;
    public static int style_7f0d003d = 2131558461;
    public static int style_7f0d0074 = 2131558516;
    public static int style_7f0d003e = 2131558462;
    public static int style_7f0d0075 = 2131558517;
}
