package app.res;

import ddz.landlord.doudizhu.R;

/* Color resource ids, each named after its hex value. */
public abstract class ColorRes {
    /**
     * 2131034114 is 0x7F050002, matching the name; all color ids begin with 0x7F05.
     */
    public static int color_7f050002 = 2131034114;
    public static int color_7f050012 = 2131034130;
    public static int color_7f050015 = 2131034133;
    public static int color_7f050016 = 2131034134;
    public static int color_7f05001c = 2131034140;
    public static int color_7f05001d = 2131034141;
    public static int color_7f050020 = 2131034144;
    /**
     * Fields read by name: each points at the resource of that name in R.
     */
    public static int a = R.color.a;
    public static int e = R.color.e;
    public static int red_d = R.color.red_d;
    public static int text_default = R.color.text_default;
    public static int text_gray = R.color.text_gray;
    public static int text_green = R.color.text_green;
    public static int text_lose = R.color.text_lose;
    public static int text_red = R.color.text_red;
}
