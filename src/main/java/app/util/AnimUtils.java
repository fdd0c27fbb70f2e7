/*
 * Sets seat avatar images from two pictures, chosen by whether the seat is the landlord.
 * animateAvatar also plays a short grow animation. Both methods get the picture through
 * avatarImage, which loads it from BitmapCache.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import app.res.DrawableRes;

/**
 * The landlord mark on the seat avatars.
 */
public abstract class AnimUtils {

    /**
     * Shows the landlord mark (DrawableRes.base_pai) on an avatar ImageView, or the plain back
     * when highlight is false.
     */
    public static void setHighlight(View view, boolean highlight) {
        ((ImageView) view).setImageDrawable(avatarImage(highlight));
    }

    /**
     * Index 1 (landlord) shows DrawableRes.base_pai, 0 DrawableRes.nm_poke_back, growing in from
     * 60 percent.
     */
    public static void animateAvatar(ImageView view, int index) {
        view.setImageDrawable(avatarImage(index == 1));
        // Pivots at half the view's own width and height, so the view grows from its centre.
        ScaleAnimation grow = new ScaleAnimation(0.6F, 1F, 0.6F, 1F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        grow.setDuration(300L);
        view.startAnimation(grow);
    }

    private static Drawable avatarImage(boolean landlord) {
        return BitmapCache.loadBitmap(landlord ? DrawableRes.base_pai : DrawableRes.nm_poke_back, true);
    }
}
