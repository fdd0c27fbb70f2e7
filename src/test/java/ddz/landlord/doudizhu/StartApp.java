/*
 * Builds DouDizhuActivity, then alternates short sleeps with running the main looper so its posted
 * work can deal the cards, and finally renders the whole window into a bitmap that is written to
 * disk.
 */
package ddz.landlord.doudizhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start: launches DouDizhuActivity on Robolectric's 800x480 landscape screen, lets it run
 * until the bottom hand is dealt and saves a picture of the screen as target/start.png.
 * Run with: mvn -B -q test -Dtest=StartApp (plain `mvn test` leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Every data source gets a 100 ms duration and no preparation delay, since the shadow
        // media player rejects sources it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The activity is never destroyed: its onDestroy ends the process.
        Activity activity = Robolectric.buildActivity(DouDizhuActivity.class).setup().get();
        ViewGroup hand = activity.findViewById(R.id.touch_layer);
        long end = System.currentTimeMillis() + 30000;
        // The 30-second limit ends the wait even if fewer than 17 cards appear, and the picture is
        // still taken then.
        while (hand.getChildCount() < 17 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out pixel size, so the screen qualifiers decide
        // the image size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("hand cards: " + hand.getChildCount() + ", screen saved: " + file.getAbsolutePath());
        // Only the file's existence is checked; the card count is printed, not asserted.
        if (!file.isFile()) throw new AssertionError("not saved: " + file);
    }
}
