/*
 * Shows a loading screen of four images that a periodic task animates one at a time. The task only
 * posts step codes to frameHandler, which changes the views on the thread that built this view.
 * Steps 1 to 4 start the frame animation of views 1 to 4 in turn, step 5 restores all four static
 * bitmaps, and then the cycle repeats. stopFrames() cancels the task, drops queued steps and
 * restores the bitmaps; startFrames() replaces any running task.
 */
package app.loading;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.util.BitmapCache;
import app.util.CancellableTask;
import app.util.ScreenAdapter;
import app.util.TaskScheduler;

/**
 * @Title LoadingView.java
 * @Assemble The loading view
 */
public class LoadingView extends LinearLayout {
    private LayoutInflater inflater = null;
    private View rootView = null;
    private ImageView frameView1, frameView2, frameView3, frameView4;
    private Handler frameHandler;
    private CancellableTask frameTask = null;
    /**
     * Each stays null until its step first runs, and stopFrames() only resets views whose
     * animation exists.
     */
    private AnimationDrawable frameAnim1, frameAnim2, frameAnim3, frameAnim4;
    /**
     * frameIndex is the next step, from 1 to 5; frameDuration is used only as the translate
     * animation's duration.
     */
    private int frameIndex, frameDuration = 800;

    public LoadingView(Activity activity) {
        super(activity);
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(LayoutRes.f, null);
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // loading screen stop here instead of reaching views below.
        rootView.setOnClickListener(null);
        ScreenAdapter.getInstance().adapt(rootView);
        frameView1 = rootView.findViewById(IdRes.A0);
        frameView2 = rootView.findViewById(IdRes.B0);
        frameView3 = rootView.findViewById(IdRes.C0);
        frameView4 = rootView.findViewById(IdRes.D0);
        // The same four bitmaps are restored by step 5 and by stopFrames().
        frameView1.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.k0, true));
        frameView2.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.l0, true));
        frameView3.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.m0, true));
        frameView4.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.n0, true));
        int[] location = new int[2];
        // location holds zeros, so this moves from y -20 to y +20 with no horizontal shift.
        Animation upAndDown = new TranslateAnimation(location[0], location[0], location[1] - 20, location[1] + 20);
        upAndDown.setDuration(frameDuration);
        upAndDown.setRepeatCount(Animation.INFINITE);
        // With REVERSE and INFINITE it swings back and forth, each pass lasting 800 ms.
        upAndDown.setRepeatMode(Animation.REVERSE);
        // MATCH_PARENT for both sizes, so the inflated layout fills this view.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // task messages are handled there.
        frameHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                case 10001:
                    frameView1.setImageResource(DrawableRes.o0);
                    // The cast needs DrawableRes.o0 to be an animation drawable. stop() comes
                    // first because start() does nothing while the animation is already running,
                    // so a repeated step restarts it from its first frame.
                    frameAnim1 = (AnimationDrawable) frameView1.getDrawable();
                    frameAnim1.stop();
                    frameAnim1.start();
                    break;

                case 10002:
                    frameView2.setImageResource(DrawableRes.p0);
                    frameAnim2 = (AnimationDrawable) frameView2.getDrawable();
                    frameAnim2.stop();
                    frameAnim2.start();
                    break;

                case 10003:
                    frameView3.setImageResource(DrawableRes.q0);
                    frameAnim3 = (AnimationDrawable) frameView3.getDrawable();
                    frameAnim3.stop();
                    frameAnim3.start();
                    break;

                case 10004:
                    frameView4.setImageResource(DrawableRes.r0);
                    frameAnim4 = (AnimationDrawable) frameView4.getDrawable();
                    frameAnim4.stop();
                    frameAnim4.start();
                    break;

                case 10005:
                    // Step 5 swaps all four views back to their static bitmaps before the cycle
                    // restarts at step 1.
                    frameView1.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.k0, true));
                    frameView2.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.l0, true));
                    frameView3.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.m0, true));
                    frameView4.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.n0, true));
                    break;
                }
                super.handleMessage(msg);
            }
        };
        frameIndex = 1;
    }

    /**
     * stop the dices rolling animation and reset their initial images
     */
    public void stopFrames() {
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
        // A step message already queued would otherwise restart an animation after the reset.
        frameHandler.removeCallbacksAndMessages(null);
        // The animation fields are not cleared, so a later call stops them again and reloads the
        // bitmaps.
        if (frameAnim1 != null) {
            frameAnim1.stop();
            frameView1.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.k0, true));
        }
        if (frameAnim2 != null) {
            frameAnim2.stop();
            frameView2.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.l0, true));
        }
        if (frameAnim3 != null) {
            frameAnim3.stop();
            frameView3.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.m0, true));
        }
        if (frameAnim4 != null) {
            frameAnim4.stop();
            frameView4.setImageDrawable(BitmapCache.loadBitmap(DrawableRes.n0, true));
        }
    }

    /**
     * animate the dices with periodic task
     */
    public void startFrames() {
        // Stopping first keeps only one periodic task posting steps. frameIndex is not reset, so
        // after a stop that follows step 2, the next run sends step 3.
        if (frameTask != null)
            stopFrames();
        frameTask = new CancellableTask() {
            @Override
            public void run() {

                switch (frameIndex) {
                case 1:
                    frameHandler.sendEmptyMessage(10001);
                    break;

                case 2:
                    frameHandler.sendEmptyMessage(10002);
                    break;

                case 3:
                    frameHandler.sendEmptyMessage(10003);
                    break;

                case 4:
                    frameHandler.sendEmptyMessage(10004);
                    break;

                case 5:
                    frameHandler.sendEmptyMessage(10005);
                    break;
                }
                // After step 5 the index reaches 6 and wraps back to 1.
                ++frameIndex;
                if (frameIndex == 6)
                    frameIndex = 1;
            }
        };
        // Passes 20 and 1.5 * 1000 = 1500 as the timing arguments of TaskScheduler.runPeriodic; a
        // full cycle takes five periods.
        TaskScheduler.runPeriodic(frameTask, 20, (long) (1.5 * 1000));
    }
}
