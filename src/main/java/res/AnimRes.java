/*
 * Exposes the generated R.anim ids as mutable static fields that other packages read through this
 * class.
 */
package res;

import ddz.landlord.doudizhu.R;

/* View animation resource ids, each named after its anim file. */
public abstract class AnimRes {
    public static int plane_fly = R.anim.plane_fly;
    public static int rocket_fly = R.anim.rocket_fly;
    public static int shake_view = R.anim.shake_view;
    public static int straight_move = R.anim.straight_move;
}
