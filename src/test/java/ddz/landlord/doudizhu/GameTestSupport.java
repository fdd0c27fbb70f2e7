/*
 * Base for tests that run the real activity. launch builds DouDizhuActivity through Robolectric,
 * and start waits for the first deal. waitUntil alternates a short real sleep with idling the main
 * looper, so work from background threads gets run. The other helpers find and click views, tap
 * cards through the touch layer, and read or write private activity fields by name; clicks and
 * taps idle the looper before returning, so the activity has handled them. launch or start must
 * run first, since every helper reads the activity field.
 */
package ddz.landlord.doudizhu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.tiles.Card;

/**
 * Starts the game as the app does, on the 800x480 landscape table, and waits for it: background
 * tasks post to the paused main looper, which only runs when a test idles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTestSupport {

    protected ActivityController<DouDizhuActivity> controller;
    protected DouDizhuActivity activity;

    /** Launches the activity (never destroyed: onDestroy exits the process). */
    protected DouDizhuActivity launch() {
        // Every media source reports a one-hour length and no preparation delay, so the activity's
        // media players can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(DouDizhuActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches and waits until the first round is dealt into the bottom hand. */
    protected DouDizhuActivity start() {
        launch();
        waitUntil(() -> hand().size() == 17);
        return activity;
    }

    /** Runs the looper in short real-time steps until the condition holds, failing after 30 s. */
    protected void waitUntil(BooleanSupplier condition) {
        // The deadline is in wall-clock time, since the looper's clock only moves when it is
        // idled.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
        }
    }

    protected void step() {
        try {
            // The sleep gives background threads time to post. idleFor then moves the paused clock
            // 100 ms and runs whatever falls due, delayed posts included.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shown(int id) {
        View view = view(id);
        // Null-safe, for ids the current layout lacks.
        return view != null && view.isShown();
    }

    protected void click(int id) {
        View view = view(id);
        // A hidden view fails the test instead of being clicked, so clicks only go where a player
        // could tap.
        assertTrue("not shown: " + id, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<Card> hand() {
        return field("bottomCards");
    }

    protected <T> T field(String name) {
        return ReflectionHelpers.getField(activity, name);
    }

    protected void setField(String name, Object value) {
        ReflectionHelpers.setField(activity, name, value);
    }

    /** Waits for the bottom seat's bid and taps 3: the bottom seat becomes landlord and leads. */
    protected void becomeLandlord() {
        waitUntil(() -> shown(R.id.btn_three));
        click(R.id.btn_three);
        // 20 cards means the three left-over cards were added, and btn_play shows that the bottom
        // seat is to lead.
        waitUntil(() -> hand().size() == 20 && shown(R.id.btn_play));
    }

    /** A tap on a hand card through the touch layer. */
    protected void tap(Card card) {
        ViewGroup layer = view(R.id.touch_layer);
        // Two pixels right of the card's left edge: the layer divides x by the spacing, which
        // gives this card's index when the spacing exceeds 2 px. y lies 5 px inside the top of a
        // resting card.
        float x = card.layoutParams.leftMargin + 2;
        float y = Card.REST_MARGIN + 5;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point give a one-card range, so the tap goes to the activity's
        // listener first.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected long countSelected() {
        return hand().stream().filter(c -> c.selected).count();
    }
}
