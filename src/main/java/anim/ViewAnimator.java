/*
 * Moves and animates table views without keeping any state of its own. slideIn and slideOut move a
 * view vertically by the display height, timed by the platform's medium animation time. Because
 * both go through the view's own animate() animator, a later call takes over from an earlier one
 * on the same view. playFrames shows a frame animation in an ImageView and can stop it after a
 * delay.
 */
package anim;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Slides for the auto-play menu layer and the frame animations of the table.
 */
public abstract class ViewAnimator {

    /**
     * Slides a shown view up from below the screen into its place.
     */
    public static void slideIn(View view, Activity activity) {
        // Places the view a full display height below its laid-out spot, e.g. 1920 px on a 1920 px
        // high display, so it starts off screen.
        view.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
        view.animate().translationY(0F).setDuration(duration(activity));
    }

    /**
     * Slides the view down off the screen, then hides it (GONE) and puts it back in place. A
     * slideIn before the end cancels the hiding.
     */
    public static void slideOut(final View view, Activity activity) {
        view.animate().translationY(activity.getResources().getDisplayMetrics().heightPixels)
                .setDuration(duration(activity)).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the view first and then moves it back to 0, so a later slideIn
                        // starts from the normal position.
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0F);
                    }
                });
    }

    /**
     * Shows the view running the frames. With a duration above 0 the frames stop and the view is
     * hidden (GONE) after it; with 0 the caller hides it.
     */
    public static void playFrames(final ImageView view, final AnimationDrawable frames, long durationMs) {
        view.setVisibility(View.VISIBLE);
        view.setImageDrawable(frames);
        frames.start();
        // With 0 or a negative duration nothing stops the animation here, and the looping frames
        // from AnimationFactory keep running until the caller stops them.
        if (durationMs > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frames.stop();
                    view.setVisibility(View.GONE);
                }
            }, durationMs);
        }
    }

    private static long duration(Activity activity) {
        // config_mediumAnimTime is a platform integer in milliseconds, read again on each call.
        return activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }
}
