/*
 * Builds two-frame blinking AnimationDrawables, each from one picture in DrawableRes. Every
 * factory method only picks a resource and passes it to build, which makes the full frame and a
 * dimmed copy of it. The pictures are read through BitmapCache.activity, so that field must be set
 * before any create method runs.
 */
package app.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import app.res.DrawableRes;
import app.util.BitmapCache;

/**
 * The frame animations that BitmapCache.loadFrames names, a new one on every call. Each blinks its
 * one picture, full and dimmed, until stopped.
 */
public abstract class AnimationFactory {

    private static final int FRAME_MILLIS = 120;

    public static AnimationDrawable createWait() {
        return build(DrawableRes.frame_wait);
    }

    public static AnimationDrawable createBomb() {
        return build(DrawableRes.frame_bomb);
    }

    public static AnimationDrawable createWanBomb() {
        return build(DrawableRes.frame_wanbomb);
    }

    public static AnimationDrawable createLot() {
        return build(DrawableRes.frame_lot);
    }

    /**
     * "shunz" (straight) or "double_lian" (pair straight).
     */
    public static AnimationDrawable createChain(String name) {
        // Any name other than "shunz" gets the pair straight frame, and a null name throws a
        // NullPointerException from equals.
        return build(name.equals("shunz") ? DrawableRes.frame_shunz : DrawableRes.frame_double_lian);
    }

    public static AnimationDrawable createPlane(boolean landlord) {
        return build(landlord ? DrawableRes.frame_feijid : DrawableRes.frame_feijin);
    }

    public static AnimationDrawable createPoint() {
        return build(DrawableRes.frame_point);
    }

    public static AnimationDrawable createNew() {
        return build(DrawableRes.frame_new);
    }

    public static AnimationDrawable createNews() {
        return build(DrawableRes.frame_news);
    }

    private static AnimationDrawable build(int frameRes) {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(BitmapCache.activity.getDrawable(frameRes), FRAME_MILLIS);
        // getDrawable makes a new drawable each time; mutate keeps its alpha from the other one.
        Drawable dimmed = BitmapCache.activity.getDrawable(frameRes).mutate();
        // Alpha runs from 0 to 255, so 140 leaves the copy a little over half opaque.
        dimmed.setAlpha(140);
        animation.addFrame(dimmed, FRAME_MILLIS);
        // Not one-shot, so the two 120 ms frames alternate in a 240 ms cycle until stop() is
        // called, as ViewAnimator.playFrames does when it is given a positive duration.
        animation.setOneShot(false);
        return animation;
    }
}
