package app.res;

/* Layout resource ids, each named after its hex value. */
public abstract class LayoutRes {
    /**
     * Layout ids are 2131361792 plus the entry: 0x0f is 15, so layout_7f0a000f holds 2131361807.
     */
    public static int layout_7f0a0001 = 2131361793;
    public static int layout_7f0a0002 = 2131361794;
    public static int layout_7f0a0003 = 2131361795;
    public static int layout_7f0a0004 = 2131361796;
    public static int layout_7f0a0005 = 2131361797;
    public static int layout_7f0a0006 = 2131361798;
    public static int layout_7f0a0007 = 2131361799;
    public static int layout_7f0a0008 = 2131361800;
    public static int layout_7f0a000f = 2131361807;
}
