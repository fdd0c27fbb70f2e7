/*
 * Holds drawable resource ids as static int fields that other code reads by name, in two groups.
 * The first group stores each id as a decimal literal equal to the hexadecimal number in the
 * field's name, so it stays fixed if R is rebuilt. The second group copies values from the
 * generated R.drawable table when the class is first initialised, so it follows R. No field is
 * final, so a read returns the value current at that moment rather than a constant inlined at
 * compile time, and any assignment changes it for every later reader.
 */
package app.res;

import ddz.landlord.doudizhu.R;

/* Drawable resource ids, each named after its hex value. */
public abstract class DrawableRes {
    /**
     * The decimal literal is the name's hex read as an int: 0x7f070045 is 0x7f070000 (2131165184)
     * plus 0x45 (69), giving 2131165253. Every literal field here shares the 0x7f07 upper half and
     * differs only in the low 16 bits, so an entry's value is 2131165184 plus its low hex part.
     */
    public static int drawable_7f070045 = 2131165253;
    /**
     * Fields from the low and high ranges alternate rather than running in order. No initialiser
     * reads another field, so the textual order that Java follows for static initialisation has no
     * effect on any value.
     */
    public static int drawable_7f0700a3 = 2131165347;
    public static int drawable_7f070046 = 2131165254;
    public static int drawable_7f0700a4 = 2131165348;
    public static int drawable_7f070049 = 2131165257;
    public static int drawable_7f0700a5 = 2131165349;
    public static int drawable_7f07004a = 2131165258;
    public static int drawable_7f0700a6 = 2131165350;
    public static int drawable_7f07004b = 2131165259;
    public static int drawable_7f0700a7 = 2131165351;
    public static int drawable_7f07004c = 2131165260;
    public static int drawable_7f070051 = 2131165265;
    public static int drawable_7f070052 = 2131165266;
    public static int drawable_7f070053 = 2131165267;
    public static int drawable_7f070054 = 2131165268;
    public static int drawable_7f070055 = 2131165269;
    public static int drawable_7f070056 = 2131165270;
    public static int drawable_7f070057 = 2131165271;
    public static int drawable_7f070058 = 2131165272;
    public static int drawable_7f070059 = 2131165273;
    public static int drawable_7f07005a = 2131165274;
    public static int drawable_7f07005b = 2131165275;
    public static int drawable_7f07005c = 2131165276;
    public static int drawable_7f07005d = 2131165277;
    public static int drawable_7f07005e = 2131165278;
    public static int drawable_7f07006b = 2131165291;
    public static int drawable_7f07006c = 2131165292;
    public static int drawable_7f07006d = 2131165293;
    public static int drawable_7f07007a = 2131165306;
    public static int drawable_7f07007b = 2131165307;
    public static int drawable_7f07007c = 2131165308;
    /**
     * The same sum holds for the small entries: 0x0d is 13, and 2131165184 + 13 = 2131165197.
     */
    public static int drawable_7f07000d = 2131165197;
    public static int drawable_7f07007d = 2131165309;
    public static int drawable_7f07000e = 2131165198;
    public static int drawable_7f07007e = 2131165310;
    public static int drawable_7f070010 = 2131165200;
    public static int drawable_7f07007f = 2131165311;
    public static int drawable_7f070011 = 2131165201;
    public static int drawable_7f070080 = 2131165312;
    public static int drawable_7f070012 = 2131165202;
    public static int drawable_7f070081 = 2131165313;
    public static int drawable_7f070013 = 2131165203;
    public static int drawable_7f070082 = 2131165314;
    /**
     * 0x29 is 41, giving 2131165225; the value depends only on the name, not on where the line
     * sits in the list.
     */
    public static int drawable_7f070029 = 2131165225;
    public static int drawable_7f070083 = 2131165315;
    public static int drawable_7f07002a = 2131165226;
    public static int drawable_7f070084 = 2131165316;
    public static int drawable_7f07002c = 2131165228;
    public static int drawable_7f070085 = 2131165317;
    public static int drawable_7f07002d = 2131165229;
    public static int drawable_7f070086 = 2131165318;
    public static int drawable_7f07002e = 2131165230;
    public static int drawable_7f07008a = 2131165322;
    public static int drawable_7f07002f = 2131165231;
    public static int drawable_7f07008d = 2131165325;
    public static int drawable_7f070030 = 2131165232;
    public static int drawable_7f070090 = 2131165328;
    public static int drawable_7f070031 = 2131165233;
    public static int drawable_7f070093 = 2131165331;
    public static int drawable_7f070032 = 2131165234;
    public static int drawable_7f070096 = 2131165334;
    public static int drawable_7f070033 = 2131165235;
    public static int drawable_7f070097 = 2131165335;
    public static int drawable_7f070034 = 2131165236;
    public static int drawable_7f070098 = 2131165336;
    public static int drawable_7f070035 = 2131165237;
    public static int drawable_7f070099 = 2131165337;
    public static int drawable_7f070036 = 2131165238;
    public static int drawable_7f07009b = 2131165339;
    public static int drawable_7f070037 = 2131165239;
    public static int drawable_7f07009c = 2131165340;
    public static int drawable_7f070038 = 2131165240;
    public static int drawable_7f07009d = 2131165341;
    public static int drawable_7f07003e = 2131165246;
    public static int drawable_7f07009e = 2131165342;
    public static int drawable_7f07003f = 2131165247;
    public static int drawable_7f07009f = 2131165343;
    public static int drawable_7f070040 = 2131165248;
    public static int drawable_7f0700a0 = 2131165344;
    public static int drawable_7f070041 = 2131165249;
    public static int drawable_7f0700a1 = 2131165345;
    public static int drawable_7f070042 = 2131165250;
    /**
     * 0xa2 is 162, so 2131165184 + 162 = 2131165346, one below the 2131165347 of the 0xa3 entry
     * near the top of the list.
     */
    public static int drawable_7f0700a2 = 2131165346;
    /**
     * Fields read by name: each points at the resource of that name in R.
     */
    public static int base_pai = R.drawable.base_pai;
    /**
     * Like base_pai above, each value in this group is read from R.drawable once, when DrawableRes
     * is initialised, so it matches the id the resource build assigned rather than a fixed number.
     */
    public static int buchu0 = R.drawable.buchu0;
    public static int buhv_hint = R.drawable.buhv_hint;
    public static int buqiang0 = R.drawable.buqiang0;
    /**
     * card_3 to card_17 are fifteen consecutive numbered fields that map one to one onto
     * R.drawable.card_3 to R.drawable.card_17.
     */
    public static int card_3 = R.drawable.card_3;
    public static int card_4 = R.drawable.card_4;
    public static int card_5 = R.drawable.card_5;
    public static int card_6 = R.drawable.card_6;
    public static int card_7 = R.drawable.card_7;
    public static int card_8 = R.drawable.card_8;
    public static int card_9 = R.drawable.card_9;
    public static int card_10 = R.drawable.card_10;
    public static int card_11 = R.drawable.card_11;
    public static int card_12 = R.drawable.card_12;
    public static int card_13 = R.drawable.card_13;
    public static int card_14 = R.drawable.card_14;
    public static int card_15 = R.drawable.card_15;
    public static int card_16 = R.drawable.card_16;
    public static int card_17 = R.drawable.card_17;
    /**
     * E and F differ in case from their sources: they copy the lowercase R.drawable.e and
     * R.drawable.f, so searching for the R names by exact spelling will not find these fields.
     */
    public static int E = R.drawable.e;
    public static int F = R.drawable.f;
    /**
     * frame_bomb through frame_wanbomb copy their same-named R.drawable entries. If a resource is
     * renamed, its R field disappears and this initialiser stops compiling until it is updated.
     */
    public static int frame_bomb = R.drawable.frame_bomb;
    public static int frame_double_lian = R.drawable.frame_double_lian;
    public static int frame_feijid = R.drawable.frame_feijid;
    public static int frame_feijin = R.drawable.frame_feijin;
    public static int frame_lot = R.drawable.frame_lot;
    public static int frame_new = R.drawable.frame_new;
    public static int frame_news = R.drawable.frame_news;
    public static int frame_point = R.drawable.frame_point;
    public static int frame_shunz = R.drawable.frame_shunz;
    public static int frame_wait = R.drawable.frame_wait;
    public static int frame_wanbomb = R.drawable.frame_wanbomb;
    public static int jiaodizhu0 = R.drawable.jiaodizhu0;
    public static int k0 = R.drawable.k0;
    public static int l0 = R.drawable.l0;
    public static int m0 = R.drawable.m0;
    public static int n0 = R.drawable.n0;
    public static int new_bg = R.drawable.new_bg;
    public static int new_bg_red1 = R.drawable.new_bg_red1;
    public static int nm_poke_back = R.drawable.nm_poke_back;
    public static int nm_poke_back2 = R.drawable.nm_poke_back2;
    public static int o0 = R.drawable.o0;
    public static int p0 = R.drawable.p0;
    public static int poke_bottom_nm3 = R.drawable.poke_bottom_nm3;
    public static int q0 = R.drawable.q0;
    public static int qiangdizhu_en0 = R.drawable.qiangdizhu_en0;
    public static int r0 = R.drawable.r0;
    public static int sanfen_2 = R.drawable.sanfen_2;
    public static int v = R.drawable.v;
    public static int v_hint = R.drawable.v_hint;
    public static int w = R.drawable.w;
    public static int x = R.drawable.x;
    public static int y = R.drawable.y;
    /**
     * Last field of the group. A drawable that callers read by name needs a line here with its
     * R.drawable source, because no code in this class adds fields.
     */
    public static int z = R.drawable.z;
}
