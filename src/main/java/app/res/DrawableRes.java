package app.res;

/* Drawable resource ids, each named after its hex value. */
public abstract class DrawableRes {
    /**
     * Each value is 0x7F070000 plus the entry in the name's last four hex digits: 0x45 is 69, so
     * 2131165184 + 69 = 2131165253. A rename or value edit must keep both sides equal, or the name
     * no longer tells which id the field holds.
     */
    public static int drawable_7f070045 = 2131165253;
    /**
     * Declaration order carries no meaning: low and high entries alternate, and each field is read
     * by name alone, so fields can be moved or sorted without changing any value.
     */
    public static int drawable_7f0700a3 = 2131165347;
    /**
     * These are plain static ints, not final, so they are not compile-time constants: a switch
     * case label or annotation value cannot use them, and any assignment changes the id for every
     * later reader.
     */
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
     * Entries below 0x45 start here: 0x0d is 13, giving 2131165197. Entry values need not rise
     * with declaration order.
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
    public static int drawable_7f0700a2 = 2131165346;
}
