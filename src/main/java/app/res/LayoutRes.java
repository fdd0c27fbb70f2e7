package app.res;

import ddz.landlord.doudizhu.R;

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
    /**
     * Fields read by name: each points at the resource of that name in R.
     */
    public static int a = R.layout.a;
    public static int activity_doudizhu = R.layout.activity_doudizhu;
    public static int c = R.layout.c;
    public static int d = R.layout.d;
    public static int e = R.layout.e;
    public static int f = R.layout.f;
    public static int g = R.layout.g;
    public static int menu_dialog = R.layout.menu_dialog;
    public static int toast_invalid = R.layout.toast_invalid;
}
