/*
 * Holds style resource ids as static int fields read by name, together with a second group of ids
 * that come from R.string. The first block fixes each style id as a decimal literal equal to the
 * hexadecimal number in its name, all in the 0x7f0d range. The second block copies values from the
 * generated R.string table when StyleRes is first initialised, so despite the class name those
 * fields hold string ids. The fields are not final, so every read gets the current value rather
 * than a compile-time constant.
 */
package app.res;

import ddz.landlord.doudizhu.R;

/* Style resource ids, each named after its hex value. */
public abstract class StyleRes {
    /**
     * 0x7f0d003f is 0x7f0d0000 (2131558400) plus 0x3f (63), giving 2131558463. Every literal here
     * is 2131558400 plus the low hex part of its name.
     */
    public static int style_7f0d003f = 2131558463;
    public static int style_7f0d0077 = 2131558519;
    public static int style_7f0d0040 = 2131558464;
    public static int style_7f0d007b = 2131558523;
    public static int style_7f0d0041 = 2131558465;
    public static int style_7f0d0085 = 2131558533;
    public static int style_7f0d0042 = 2131558466;
    public static int style_7f0d0087 = 2131558535;
    public static int style_7f0d0043 = 2131558467;
    /**
     * 0x91 is 145, giving 2131558545, the largest literal in this block.
     */
    public static int style_7f0d0091 = 2131558545;
    public static int style_7f0d0044 = 2131558468;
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
     * 0x06 is the smallest low part: 2131558400 + 6 = 2131558406. All literals here therefore lie
     * between 2131558406 and 2131558545.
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
    /**
     * 0x26 is 38, giving 2131558438. The interleaved order has no effect, because no initialiser
     * depends on another field.
     */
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
    /**
     * Last literal: 0x75 is 117, giving 2131558517. The decimal and the name must be kept in step
     * by hand, because nothing in the code compares them.
     */
    public static int style_7f0d0075 = 2131558517;
    /**
     * Fields read by name: each points at the resource of that name in R.
     */
    public static int A0 = R.string.A0;
    /**
     * Like A0, each field here copies the R.string field of exactly the same name, case included,
     * once during class initialisation.
     */
    public static int B0 = R.string.B0;
    public static int E0 = R.string.E0;
    /**
     * handIcon0 to handIcon10 are eleven fields copying R.string.handIcon0 to R.string.handIcon10.
     * Their suffixes run without gaps, and a numbered name outside 0 to 10 has no field here.
     */
    public static int handIcon0 = R.string.handIcon0;
    public static int handIcon1 = R.string.handIcon1;
    public static int handIcon2 = R.string.handIcon2;
    public static int handIcon3 = R.string.handIcon3;
    public static int handIcon4 = R.string.handIcon4;
    public static int handIcon5 = R.string.handIcon5;
    public static int handIcon6 = R.string.handIcon6;
    public static int handIcon7 = R.string.handIcon7;
    public static int handIcon8 = R.string.handIcon8;
    public static int handIcon9 = R.string.handIcon9;
    public static int handIcon10 = R.string.handIcon10;
    /**
     * hundredMillionUnit, like tenThousandUnit at the end, copies the same-named R.string entry.
     */
    public static int hundredMillionUnit = R.string.hundredMillionUnit;
    public static int j = R.string.j;
    public static int k = R.string.k;
    /**
     * levelIcon0 to levelIcon35 are thirty-six fields, one per suffix with no gaps, each copying
     * the R.string field of the same name.
     */
    public static int levelIcon0 = R.string.levelIcon0;
    public static int levelIcon1 = R.string.levelIcon1;
    public static int levelIcon2 = R.string.levelIcon2;
    public static int levelIcon3 = R.string.levelIcon3;
    public static int levelIcon4 = R.string.levelIcon4;
    public static int levelIcon5 = R.string.levelIcon5;
    public static int levelIcon6 = R.string.levelIcon6;
    public static int levelIcon7 = R.string.levelIcon7;
    public static int levelIcon8 = R.string.levelIcon8;
    public static int levelIcon9 = R.string.levelIcon9;
    public static int levelIcon10 = R.string.levelIcon10;
    public static int levelIcon11 = R.string.levelIcon11;
    public static int levelIcon12 = R.string.levelIcon12;
    public static int levelIcon13 = R.string.levelIcon13;
    public static int levelIcon14 = R.string.levelIcon14;
    public static int levelIcon15 = R.string.levelIcon15;
    public static int levelIcon16 = R.string.levelIcon16;
    public static int levelIcon17 = R.string.levelIcon17;
    public static int levelIcon18 = R.string.levelIcon18;
    public static int levelIcon19 = R.string.levelIcon19;
    public static int levelIcon20 = R.string.levelIcon20;
    public static int levelIcon21 = R.string.levelIcon21;
    public static int levelIcon22 = R.string.levelIcon22;
    public static int levelIcon23 = R.string.levelIcon23;
    public static int levelIcon24 = R.string.levelIcon24;
    public static int levelIcon25 = R.string.levelIcon25;
    public static int levelIcon26 = R.string.levelIcon26;
    public static int levelIcon27 = R.string.levelIcon27;
    public static int levelIcon28 = R.string.levelIcon28;
    public static int levelIcon29 = R.string.levelIcon29;
    public static int levelIcon30 = R.string.levelIcon30;
    public static int levelIcon31 = R.string.levelIcon31;
    public static int levelIcon32 = R.string.levelIcon32;
    public static int levelIcon33 = R.string.levelIcon33;
    public static int levelIcon34 = R.string.levelIcon34;
    public static int levelIcon35 = R.string.levelIcon35;
    /**
     * m, n and o, like j and k above, copy the lowercase R.string fields with the same
     * single-letter names.
     */
    public static int m = R.string.m;
    public static int n = R.string.n;
    public static int o = R.string.o;
    /**
     * seatIcon0 to seatIcon11 are twelve fields, with suffixes 0 to 11 and no gaps, each copying
     * its same-named R.string field.
     */
    public static int seatIcon0 = R.string.seatIcon0;
    public static int seatIcon1 = R.string.seatIcon1;
    public static int seatIcon2 = R.string.seatIcon2;
    public static int seatIcon3 = R.string.seatIcon3;
    public static int seatIcon4 = R.string.seatIcon4;
    public static int seatIcon5 = R.string.seatIcon5;
    public static int seatIcon6 = R.string.seatIcon6;
    public static int seatIcon7 = R.string.seatIcon7;
    public static int seatIcon8 = R.string.seatIcon8;
    public static int seatIcon9 = R.string.seatIcon9;
    public static int seatIcon10 = R.string.seatIcon10;
    public static int seatIcon11 = R.string.seatIcon11;
    /**
     * Last field of the class. Like the rest, it is assigned in textual order during static
     * initialisation, and it can be reassigned later because it is not final.
     */
    public static int tenThousandUnit = R.string.tenThousandUnit;
}
