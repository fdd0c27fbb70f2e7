/*
 * Drives DouDizhuActivity through the GameTestSupport helpers (launch, start, click, text, shown,
 * waitUntil) and checks the table's surroundings rather than play. It covers the loading screen,
 * the top-bar values, the clock, saved settings, the info, avatar and feedback dialogs, the back
 * key, and music and click sounds. Several tests read or set static DouDizhuActivity fields, and
 * the settings test relaunches within one test to see what was saved.
 */
package ddz.landlord.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.loading.LoadingView;
import app.tiles.Card;
import app.util.SoundPlayer;

/**
 * The table around the rounds: start, top bar and clock, dialogs, settings, back key, music.
 */
public class TableJobsTest extends GameTestSupport {

    @Test
    public void startShowsLoadingThenTheTableWithTheFirstHandDealt() {
        // The loading view is checked right after launch, before waiting for the deal, and must be
        // gone once 17 cards are in hand.
        launch();
        LoadingView loading = field("tableView");
        assertTrue(loading.isShown());
        waitUntil(() -> hand().size() == 17);
        assertFalse(loading.isShown());
        assertEquals("10万", text(R.id.bean_text));
        assertEquals(activity.getString(R.string.levelIcon5), text(R.id.level_text));
        assertEquals("777", text(R.id.base_score_text));
        assertFalse(text(R.id.left_info).isEmpty());
        assertNotEquals(text(R.id.left_info), text(R.id.right_info));
        assertEquals(3, ((ViewGroup) view(R.id.landlord_cards)).getChildCount());
        ViewGroup layer = view(R.id.touch_layer);
        assertEquals(17, layer.getChildCount());
        // Each adjacent pair must not rise in value, so the hand is laid out from highest to
        // lowest: values 15, 15, 14 pass, while 3 followed by 5 fails.
        for (int i = 1; i < 17; i++) {
            assertTrue(((Card) layer.getChildAt(i - 1)).getValue() >= ((Card) layer.getChildAt(i)).getValue());
        }
    }

    @Test
    public void clockShowsTheTimeOfDay() {
        start();
        Calendar now = Calendar.getInstance();
        // The hour is unpadded and the minute is padded to two digits, so 09:05 is expected as
        // "9:05".
        assertEquals(now.get(Calendar.HOUR_OF_DAY) + String.format(":%02d", now.get(Calendar.MINUTE)), text(R.id.clock_text));
    }

    @Test
    public void settingsAreSavedAndShownAgainAfterARestart() {
        start();
        click(R.id.btn_menu_dialog);
        click(R.id.menu_red_theme);
        click(R.id.menu_voice_male);
        click(R.id.menu_music);
        assertTrue(activity.redTheme);
        // getCreatedFromResId tells which drawable resource the content background was inflated
        // from.
        assertEquals(R.drawable.new_bg_red1, shadowOf(view(R.id.content).getBackground()).getCreatedFromResId());
        assertEquals("1", DouDizhuActivity.gender);
        assertFalse(activity.musicOn);
        // Clicking T0 must close the menu, as the next line checks.
        click(R.id.T0);
        assertFalse(shown(R.id.menu_music));

        // The second launch must show the choices made before it in the menu's checked states.
        launch();
        click(R.id.btn_menu_dialog);
        assertTrue(((CompoundButton) view(R.id.menu_red_theme)).isChecked());
        assertTrue(((CompoundButton) view(R.id.menu_voice_male)).isChecked());
        assertFalse(((CompoundButton) view(R.id.menu_voice_female)).isChecked());
        assertFalse(((CompoundButton) view(R.id.menu_music)).isChecked());
    }

    @Test
    public void infoDialogShowsWinRateAndGivesBeansOnlyBelowZero() {
        start();
        click(R.id.btn_info);
        // With no rounds played, the win rate reads 100%.
        assertEquals(activity.getString(R.string.B0) + "100%", text(R.id.Q0));
        // While beans are not below zero, e only shows the A0 toast and the dialog stays open.
        click(R.id.e);
        assertEquals(activity.getString(R.string.A0), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.Q0));

        // Once beans are below zero, e resets them to 20000, shown as "2万" (20000 / 10000), and
        // closes the dialog; tapping avatar_self opens it again.
        DouDizhuActivity.gameBeans = -500;
        click(R.id.e);
        assertEquals(20000, DouDizhuActivity.gameBeans);
        assertEquals("2万", text(R.id.bean_text));
        assertFalse(shown(R.id.Q0));
        click(R.id.avatar_self);
        assertTrue(shown(R.id.Q0));
    }

    @Test
    public void opponentAvatarShowsItsNameAndWinRate() {
        start();
        click(R.id.avatar_left);
        // S0 puts the opponent's name and the shenglv text on two lines.
        assertEquals(DouDizhuActivity.leftInfo + "\n" + activity.getString(R.string.shenglv), text(R.id.S0));
        assertEquals(text(R.id.left_info), DouDizhuActivity.leftInfo);
    }

    @Test
    public void feedbackStartsAMailOrSaysThereIsNoMailApp() {
        start();
        // With checkActivities(true), starting an intent that no activity resolves fails, which
        // the app reports as no_mail_app; with false, the intent is only recorded, so it can be
        // read back.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.btn_feedback);
        click(R.id.e);
        assertEquals(activity.getString(R.string.no_mail_app), text(R.id.S0));
        click(R.id.T0);

        shadowOf(activity.getApplication()).checkActivities(false);
        click(R.id.btn_feedback);
        click(R.id.e);
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Sending RESULT_OK back for the mail intent makes the app show have_received.
        shadowOf(activity).receiveResult(mail, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.have_received), text(R.id.S0));
    }

    /**
     * Sends a back key-down straight to onKeyDown, then runs the queued main-looper work so the
     * dialog changes are visible to the asserts.
     */
    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backClosesTheTopDialogElseTogglesTheExitDialog() {
        start();
        click(R.id.btn_menu_dialog);
        back();
        assertFalse(shown(R.id.menu_music));
        back();
        assertTrue(shown(R.id.d));
        back();
        assertFalse(shown(R.id.d));
        back();
        click(R.id.e);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the private music field of the SoundPlayer singleton by reflection; the result can be
     * null, so callers check for it.
     */
    private MediaPlayer music() {
        return ReflectionHelpers.getField(SoundPlayer.getInstance(), "music");
    }

    @Test
    public void musicFollowsTheActivityAndTheSettingAndButtonsClick() {
        start();
        // The player has to exist and be playing before the pause and resume checks mean anything.
        waitUntil(() -> music() != null && music().isPlaying());
        controller.pause();
        assertFalse(music().isPlaying());
        controller.resume();
        waitUntil(() -> music().isPlaying());
        click(R.id.btn_menu_dialog);
        click(R.id.menu_music);
        // Turning music off may either drop the player or only stop it, and the test accepts both.
        assertTrue(music() == null || !music().isPlaying());

        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        View info = view(R.id.btn_info);
        // A down event on the info button is enough to ask for the click sound.
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The shadow SoundPool plays a sound only after it is told the resource has loaded.
        shadowOf(pool).notifyResourceLoaded(R.raw.clicksound, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.clicksound));
        // Clearing the played record makes the last check see only the second touch.
        shadowOf(pool).clearPlayed();
        DouDizhuActivity.gender = "3";
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // With gender set to "3", the same touch must play no click sound.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.clicksound));
    }
}
