/*
 * Holds view id resource ids as static int fields read by name. The first block pins each id to a
 * decimal literal equal to the hexadecimal number in its name, all in the 0x7f08 range. The second
 * block copies same-named values from the generated R.id table when IdRes is first initialised, so
 * only that block follows changes to R. No field is final, so lookups read the current value at
 * run time rather than a compile-time constant, and a write to any field is seen by every later
 * reader.
 */
package app.res;

import ddz.landlord.doudizhu.R;

/* View id resource ids, each named after its hex value. */
public abstract class IdRes {
    /**
     * 0x7f080051 is the base 0x7f080000 (2131230720) plus 0x51 (81), giving 2131230801. Every
     * literal here is 2131230720 plus the low hex digits of its name.
     */
    public static int id_7f080051 = 2131230801;
    public static int id_7f080098 = 2131230872;
    public static int id_7f080053 = 2131230803;
    public static int id_7f080099 = 2131230873;
    public static int id_7f080059 = 2131230809;
    public static int id_7f08009a = 2131230874;
    public static int id_7f08005a = 2131230810;
    public static int id_7f08009b = 2131230875;
    public static int id_7f08005b = 2131230811;
    /**
     * 0xb2 is 178, so 2131230720 + 178 = 2131230898. The high and low ranges interleave line by
     * line, which has no effect on the values because no initialiser reads another field.
     */
    public static int id_7f0800b2 = 2131230898;
    public static int id_7f08005c = 2131230812;
    public static int id_7f0800b3 = 2131230899;
    public static int id_7f08005d = 2131230813;
    public static int id_7f0800b4 = 2131230900;
    public static int id_7f08005e = 2131230814;
    public static int id_7f0800b5 = 2131230901;
    public static int id_7f080061 = 2131230817;
    public static int id_7f0800b6 = 2131230902;
    public static int id_7f080066 = 2131230822;
    public static int id_7f0800b7 = 2131230903;
    public static int id_7f080067 = 2131230823;
    public static int id_7f0800b8 = 2131230904;
    public static int id_7f080068 = 2131230824;
    public static int id_7f0800bc = 2131230908;
    public static int id_7f080069 = 2131230825;
    public static int id_7f0800c3 = 2131230915;
    public static int id_7f08006a = 2131230826;
    public static int id_7f0800c4 = 2131230916;
    public static int id_7f080071 = 2131230833;
    public static int id_7f0800c5 = 2131230917;
    public static int id_7f080072 = 2131230834;
    public static int id_7f0800c6 = 2131230918;
    public static int id_7f080073 = 2131230835;
    public static int id_7f0800c7 = 2131230919;
    public static int id_7f080074 = 2131230836;
    public static int id_7f0800c8 = 2131230920;
    public static int id_7f080075 = 2131230837;
    public static int id_7f0800c9 = 2131230921;
    public static int id_7f080076 = 2131230838;
    public static int id_7f0800ca = 2131230922;
    public static int id_7f080077 = 2131230839;
    public static int id_7f0800cb = 2131230923;
    public static int id_7f080078 = 2131230840;
    public static int id_7f0800cc = 2131230924;
    public static int id_7f080079 = 2131230841;
    public static int id_7f0800cd = 2131230925;
    public static int id_7f08007a = 2131230842;
    public static int id_7f0800ce = 2131230926;
    public static int id_7f08007b = 2131230843;
    /**
     * 0xd6 is the highest low part in this block: 2131230720 + 214 = 2131230934.
     */
    public static int id_7f0800d6 = 2131230934;
    public static int id_7f08007c = 2131230844;
    /**
     * 0x2c is the lowest low part: 2131230720 + 44 = 2131230764. All literals here therefore fall
     * between 2131230764 and 2131230934.
     */
    public static int id_7f08002c = 2131230764;
    public static int id_7f08007d = 2131230845;
    public static int id_7f08002d = 2131230765;
    public static int id_7f08007e = 2131230846;
    public static int id_7f080031 = 2131230769;
    public static int id_7f08007f = 2131230847;
    public static int id_7f080032 = 2131230770;
    public static int id_7f080080 = 2131230848;
    public static int id_7f080033 = 2131230771;
    public static int id_7f080081 = 2131230849;
    public static int id_7f080035 = 2131230773;
    public static int id_7f080082 = 2131230850;
    public static int id_7f080038 = 2131230776;
    public static int id_7f080083 = 2131230851;
    public static int id_7f080039 = 2131230777;
    public static int id_7f080084 = 2131230852;
    public static int id_7f08003a = 2131230778;
    public static int id_7f080085 = 2131230853;
    public static int id_7f08003b = 2131230779;
    public static int id_7f080086 = 2131230854;
    /**
     * 0x3d is 61, giving 2131230781. The lines do not follow numeric order, so look values up by
     * name, not by position.
     */
    public static int id_7f08003d = 2131230781;
    public static int id_7f080087 = 2131230855;
    public static int id_7f08003e = 2131230782;
    public static int id_7f080088 = 2131230856;
    public static int id_7f08003f = 2131230783;
    public static int id_7f080089 = 2131230857;
    public static int id_7f080040 = 2131230784;
    public static int id_7f08008a = 2131230858;
    public static int id_7f080041 = 2131230785;
    public static int id_7f08008b = 2131230859;
    public static int id_7f080042 = 2131230786;
    public static int id_7f08008c = 2131230860;
    public static int id_7f080043 = 2131230787;
    public static int id_7f08008d = 2131230861;
    public static int id_7f080044 = 2131230788;
    public static int id_7f08008e = 2131230862;
    public static int id_7f080045 = 2131230789;
    public static int id_7f08008f = 2131230863;
    public static int id_7f080047 = 2131230791;
    public static int id_7f080090 = 2131230864;
    public static int id_7f080048 = 2131230792;
    public static int id_7f080091 = 2131230865;
    public static int id_7f080049 = 2131230793;
    public static int id_7f080092 = 2131230866;
    public static int id_7f08004a = 2131230794;
    public static int id_7f080093 = 2131230867;
    public static int id_7f08004b = 2131230795;
    public static int id_7f080094 = 2131230868;
    public static int id_7f08004c = 2131230796;
    public static int id_7f080095 = 2131230869;
    public static int id_7f080050 = 2131230800;
    /**
     * Last literal: 0x96 is 150, giving 2131230870. Any entry added to this block must keep its
     * decimal equal to the name's hex, because nothing in the code checks the two against each
     * other.
     */
    public static int id_7f080096 = 2131230870;
    /**
     * Fields read by name: each points at the resource of that name in R.
     */
    public static int A0 = R.id.A0;
    /**
     * Like A0, each field in this block has exactly the same name as the R.id field it copies,
     * case included, and is set once during class initialisation.
     */
    public static int avatar_left = R.id.avatar_left;
    public static int avatar_right = R.id.avatar_right;
    public static int avatar_self = R.id.avatar_self;
    public static int B0 = R.id.B0;
    public static int base_score_text = R.id.base_score_text;
    public static int bean_text = R.id.bean_text;
    public static int bid_panel = R.id.bid_panel;
    public static int bomb_image = R.id.bomb_image;
    public static int btn_feedback = R.id.btn_feedback;
    public static int btn_hint = R.id.btn_hint;
    public static int btn_info = R.id.btn_info;
    public static int btn_menu = R.id.btn_menu;
    public static int btn_menu_dialog = R.id.btn_menu_dialog;
    public static int btn_no_bid = R.id.btn_no_bid;
    public static int btn_one = R.id.btn_one;
    public static int btn_pass = R.id.btn_pass;
    public static int btn_play = R.id.btn_play;
    public static int btn_three = R.id.btn_three;
    public static int btn_two = R.id.btn_two;
    public static int C0 = R.id.C0;
    public static int clock_text = R.id.clock_text;
    public static int content = R.id.content;
    public static int countdown_left = R.id.countdown_left;
    public static int countdown_right = R.id.countdown_right;
    public static int countdown_self = R.id.countdown_self;
    public static int d = R.id.d;
    public static int D0 = R.id.D0;
    public static int e = R.id.e;
    public static int f = R.id.f;
    public static int H = R.id.H;
    public static int hint_panel = R.id.hint_panel;
    public static int i = R.id.i;
    /**
     * Java names are case-sensitive, so pairs such as J and j, K and k, M and m, and N and n are
     * distinct fields. Each copies the R.id field of matching case, so swapping one for the other
     * yields a different view id.
     */
    public static int J = R.id.J;
    public static int j = R.id.j;
    public static int K = R.id.K;
    public static int k = R.id.k;
    public static int l = R.id.l;
    public static int landlord_cards = R.id.landlord_cards;
    /**
     * The left-prefixed ids here and the right-prefixed ids further down are independent entries.
     * Their suffixes only name R fields, and no code in this class computes one id from another.
     */
    public static int left8 = R.id.left8;
    public static int left9 = R.id.left9;
    public static int left10 = R.id.left10;
    public static int left_card_count = R.id.left_card_count;
    public static int left_info = R.id.left_info;
    public static int leftA = R.id.leftA;
    public static int leftJ = R.id.leftJ;
    public static int leftK = R.id.leftK;
    public static int leftQ = R.id.leftQ;
    public static int level_text = R.id.level_text;
    public static int M = R.id.M;
    public static int m = R.id.m;
    /**
     * The menu_ ids copy the R.id entries of the same names. If a layout drops one of those ids, R
     * loses the field and this initialiser stops compiling.
     */
    public static int menu_close = R.id.menu_close;
    public static int menu_layer = R.id.menu_layer;
    public static int menu_music = R.id.menu_music;
    public static int menu_red_theme = R.id.menu_red_theme;
    public static int menu_voice_female = R.id.menu_voice_female;
    public static int menu_voice_male = R.id.menu_voice_male;
    public static int menu_voice_off = R.id.menu_voice_off;
    public static int multiplier_text = R.id.multiplier_text;
    public static int N = R.id.N;
    public static int n = R.id.n;
    public static int o = R.id.o;
    public static int O0 = R.id.O0;
    public static int p = R.id.p;
    public static int plane_image = R.id.plane_image;
    public static int play_area_bottom = R.id.play_area_bottom;
    public static int play_area_left = R.id.play_area_left;
    public static int play_area_right = R.id.play_area_right;
    public static int q = R.id.q;
    public static int Q0 = R.id.Q0;
    public static int r = R.id.r;
    public static int R0 = R.id.R0;
    /**
     * right2 to right9 copy eight consecutive same-named R.id fields, one per suffix.
     */
    public static int right2 = R.id.right2;
    public static int right3 = R.id.right3;
    public static int right4 = R.id.right4;
    public static int right5 = R.id.right5;
    public static int right6 = R.id.right6;
    public static int right7 = R.id.right7;
    public static int right8 = R.id.right8;
    public static int right9 = R.id.right9;
    public static int right_card_count = R.id.right_card_count;
    public static int right_info = R.id.right_info;
    public static int rocket_image = R.id.rocket_image;
    public static int s = R.id.s;
    public static int S0 = R.id.S0;
    public static int score_bottom = R.id.score_bottom;
    public static int score_left = R.id.score_left;
    public static int score_right = R.id.score_right;
    public static int seat_panel1 = R.id.seat_panel1;
    public static int seat_panel2 = R.id.seat_panel2;
    public static int seat_panel3 = R.id.seat_panel3;
    public static int straight_image = R.id.straight_image;
    public static int t = R.id.t;
    public static int T0 = R.id.T0;
    public static int tip_image = R.id.tip_image;
    public static int toggle_hint = R.id.toggle_hint;
    public static int touch_layer = R.id.touch_layer;
    public static int u = R.id.u;
    public static int U0 = R.id.U0;
    public static int v = R.id.v;
    /**
     * Last field. V0 and v are distinct fields that copy R.id.V0 and R.id.v respectively.
     */
    public static int V0 = R.id.V0;
}
