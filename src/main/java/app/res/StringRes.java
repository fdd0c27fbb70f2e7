/*
 * Holds string resource ids as static int fields read by name. The first block fixes each id as a
 * decimal literal equal to the hexadecimal number in its name, all in the 0x7f0c range. The second
 * block copies values from the generated R tables when StringRes is first initialised: most come
 * from R.string, but three come from R.raw. Fields are not final, so each read returns the current
 * value rather than an inlined constant.
 */
package app.res;

import ddz.landlord.doudizhu.R;

/* String resource ids, each named after its hex value. */
public abstract class StringRes {
    /**
     * 0x7f0c001b is 0x7f0c0000 (2131492864) plus 0x1b (27), giving 2131492891. Every literal here
     * follows the same sum.
     */
    public static int string_7f0c001b = 2131492891;
    public static int string_7f0c004f = 2131492943;
    public static int string_7f0c001c = 2131492892;
    public static int string_7f0c0050 = 2131492944;
    public static int string_7f0c001d = 2131492893;
    public static int string_7f0c0051 = 2131492945;
    public static int string_7f0c001e = 2131492894;
    public static int string_7f0c0052 = 2131492946;
    public static int string_7f0c001f = 2131492895;
    public static int string_7f0c0053 = 2131492947;
    public static int string_7f0c0020 = 2131492896;
    public static int string_7f0c0054 = 2131492948;
    public static int string_7f0c0021 = 2131492897;
    public static int string_7f0c0055 = 2131492949;
    public static int string_7f0c0022 = 2131492898;
    public static int string_7f0c0056 = 2131492950;
    public static int string_7f0c0023 = 2131492899;
    public static int string_7f0c0057 = 2131492951;
    public static int string_7f0c0024 = 2131492900;
    public static int string_7f0c0058 = 2131492952;
    public static int string_7f0c0025 = 2131492901;
    public static int string_7f0c0059 = 2131492953;
    public static int string_7f0c0026 = 2131492902;
    public static int string_7f0c005a = 2131492954;
    public static int string_7f0c0027 = 2131492903;
    public static int string_7f0c005b = 2131492955;
    public static int string_7f0c0028 = 2131492904;
    public static int string_7f0c005c = 2131492956;
    public static int string_7f0c0029 = 2131492905;
    public static int string_7f0c005d = 2131492957;
    public static int string_7f0c002a = 2131492906;
    public static int string_7f0c005e = 2131492958;
    public static int string_7f0c002b = 2131492907;
    public static int string_7f0c005f = 2131492959;
    public static int string_7f0c002c = 2131492908;
    public static int string_7f0c0060 = 2131492960;
    public static int string_7f0c002d = 2131492909;
    public static int string_7f0c0061 = 2131492961;
    public static int string_7f0c002e = 2131492910;
    public static int string_7f0c0062 = 2131492962;
    public static int string_7f0c002f = 2131492911;
    public static int string_7f0c0063 = 2131492963;
    public static int string_7f0c0030 = 2131492912;
    public static int string_7f0c0064 = 2131492964;
    public static int string_7f0c0031 = 2131492913;
    public static int string_7f0c0065 = 2131492965;
    public static int string_7f0c0032 = 2131492914;
    public static int string_7f0c0066 = 2131492966;
    public static int string_7f0c0033 = 2131492915;
    public static int string_7f0c0067 = 2131492967;
    public static int string_7f0c0034 = 2131492916;
    public static int string_7f0c0068 = 2131492968;
    /**
     * string_7f0c0000 holds the base itself, 2131492864, which is the smallest literal in this
     * block.
     */
    public static int string_7f0c0000 = 2131492864;
    public static int string_7f0c0035 = 2131492917;
    public static int string_7f0c0069 = 2131492969;
    public static int string_7f0c0001 = 2131492865;
    public static int string_7f0c0036 = 2131492918;
    public static int string_7f0c006a = 2131492970;
    public static int string_7f0c0002 = 2131492866;
    public static int string_7f0c0037 = 2131492919;
    public static int string_7f0c006b = 2131492971;
    public static int string_7f0c0003 = 2131492867;
    public static int string_7f0c0038 = 2131492920;
    public static int string_7f0c006c = 2131492972;
    public static int string_7f0c0005 = 2131492869;
    public static int string_7f0c0039 = 2131492921;
    public static int string_7f0c006d = 2131492973;
    public static int string_7f0c0006 = 2131492870;
    public static int string_7f0c003a = 2131492922;
    public static int string_7f0c006e = 2131492974;
    public static int string_7f0c0007 = 2131492871;
    public static int string_7f0c003b = 2131492923;
    public static int string_7f0c006f = 2131492975;
    public static int string_7f0c0008 = 2131492872;
    public static int string_7f0c003c = 2131492924;
    public static int string_7f0c0070 = 2131492976;
    public static int string_7f0c0009 = 2131492873;
    public static int string_7f0c003d = 2131492925;
    /**
     * 0x71 is 113, so 2131492864 + 113 = 2131492977.
     */
    public static int string_7f0c0071 = 2131492977;
    public static int string_7f0c000a = 2131492874;
    public static int string_7f0c003e = 2131492926;
    public static int string_7f0c0072 = 2131492978;
    public static int string_7f0c000b = 2131492875;
    public static int string_7f0c003f = 2131492927;
    public static int string_7f0c0073 = 2131492979;
    public static int string_7f0c000c = 2131492876;
    public static int string_7f0c0040 = 2131492928;
    public static int string_7f0c0074 = 2131492980;
    public static int string_7f0c000d = 2131492877;
    public static int string_7f0c0041 = 2131492929;
    public static int string_7f0c0075 = 2131492981;
    public static int string_7f0c000e = 2131492878;
    public static int string_7f0c0042 = 2131492930;
    public static int string_7f0c0076 = 2131492982;
    public static int string_7f0c000f = 2131492879;
    public static int string_7f0c0043 = 2131492931;
    public static int string_7f0c0077 = 2131492983;
    public static int string_7f0c0010 = 2131492880;
    public static int string_7f0c0044 = 2131492932;
    public static int string_7f0c0078 = 2131492984;
    public static int string_7f0c0011 = 2131492881;
    public static int string_7f0c0045 = 2131492933;
    public static int string_7f0c0079 = 2131492985;
    public static int string_7f0c0012 = 2131492882;
    public static int string_7f0c0046 = 2131492934;
    /**
     * 0x7a is 122, so 2131492864 + 122 = 2131492986, the largest literal here. All literals lie
     * between 2131492864 and 2131492986.
     */
    public static int string_7f0c007a = 2131492986;
    public static int string_7f0c0013 = 2131492883;
    public static int string_7f0c0047 = 2131492935;
    public static int string_7f0c0014 = 2131492884;
    public static int string_7f0c0048 = 2131492936;
    public static int string_7f0c0015 = 2131492885;
    public static int string_7f0c0049 = 2131492937;
    public static int string_7f0c0016 = 2131492886;
    public static int string_7f0c004a = 2131492938;
    public static int string_7f0c0017 = 2131492887;
    public static int string_7f0c004b = 2131492939;
    public static int string_7f0c0018 = 2131492888;
    public static int string_7f0c004c = 2131492940;
    public static int string_7f0c0019 = 2131492889;
    public static int string_7f0c004d = 2131492941;
    public static int string_7f0c001a = 2131492890;
    /**
     * Last literal: 0x4e is 78, giving 2131492942. The lines alternate between two runs, so
     * finding an id means searching by name rather than scanning in order.
     */
    public static int string_7f0c004e = 2131492942;
    /**
     * Fields read by name: each points at the resource of that name in R.
     */
    public static int app_name = R.string.app_name;
    /**
     * Like app_name, each R.string field here is copied once, during class initialisation, under
     * the same name.
     */
    public static int cannot_beat = R.string.cannot_beat;
    /**
     * clickSound, e and r1 read the R.raw table, not R.string, so they hold raw resource ids.
     * clickSound also differs in case from its source, R.raw.clicksound.
     */
    public static int clickSound = R.raw.clicksound;
    public static int e = R.raw.e;
    /**
     * feedback_mailto and feedback_title copy the same-named R.string entries. Removing either
     * string resource removes its R field and breaks compilation here.
     */
    public static int feedback_mailto = R.string.feedback_mailto;
    public static int feedback_title = R.string.feedback_title;
    public static int have_received = R.string.have_received;
    public static int hint = R.string.hint;
    public static int no_bid = R.string.no_bid;
    public static int no_mail_app = R.string.no_mail_app;
    public static int one_point = R.string.one_point;
    public static int pass = R.string.pass;
    public static int play = R.string.play;
    public static int r1 = R.raw.r1;
    public static int shenglv = R.string.shenglv;
    public static int three_points = R.string.three_points;
    /**
     * Last field. A string id that callers read by name needs a line here, because no code in this
     * class adds fields.
     */
    public static int two_points = R.string.two_points;
}
