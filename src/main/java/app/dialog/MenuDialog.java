/*
 * Runs the settings panel as a full-screen view added to the activity's backgroundLayer, not as a
 * window. createView inflates the layout once and sends every button's click to this one listener.
 * show attaches the view, and refresh copies the activity's current settings into the buttons.
 * Each click writes the new setting straight back to the activity, so the activity holds the state
 * and the buttons only mirror it. dismiss, or a click on either close view, removes the panel.
 */
package app.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import ddz.landlord.doudizhu.DouDizhuActivity;

import app.res.IdRes;
import app.res.LayoutRes;
import app.util.GameUtil;
import app.util.ScreenAdapter;
import app.util.SoundPlayer;

/**
 * @Title MenuDialog.java
 * @Assemble The settings dialog: table colour, voice and music
 */
public class MenuDialog implements OnClickListener {
    private DouDizhuActivity activity;
    private View dialogView;
    /**
     * Toggle buttons that refresh sets from the activity; the three voice buttons stand for the
     * gender codes "0", "1" and "3".
     */
    private CompoundButton redTheme, voiceFemale, voiceMale, voiceOff, music;

    /**
     * Only stores the activity. createView() must run before any other method.
     */
    public MenuDialog(DouDizhuActivity activity) {
        this.activity = activity;
    }

    /**
     * Bind button click scale listener
     */
    private void bindButton(View button) {
        button.setOnClickListener(this);
        button.setOnTouchListener(GameUtil.touchScaleListener);
    }

    /**
     * Dismiss the dialog
     */
    public void dismiss() {
        // When the view is not attached, dismiss does nothing.
        ViewParent parent = dialogView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(dialogView);
    }

    /**
     * Check the dialog displayed state
     */
    public boolean isShowing() {
        // Showing means being attached to a parent; dialogView must exist already, so createView
        // has to have run.
        return dialogView.getParent() != null;
    }

    /**
     * Create the dialog resource
     */
    public void createView() {
        dialogView = View.inflate(activity, LayoutRes.menu_dialog, null);
        // Scales the inflated layout to the screen; show runs adapt again after attaching the
        // view.
        ScreenAdapter.getInstance().adapt(dialogView);
        redTheme = dialogView.findViewById(IdRes.menu_red_theme);
        voiceFemale = dialogView.findViewById(IdRes.menu_voice_female);
        voiceMale = dialogView.findViewById(IdRes.menu_voice_male);
        voiceOff = dialogView.findViewById(IdRes.menu_voice_off);
        music = dialogView.findViewById(IdRes.menu_music);
        bindButton(redTheme);
        bindButton(voiceFemale);
        bindButton(voiceMale);
        bindButton(voiceOff);
        bindButton(music);
        // T0 both closes the dialog and scales on touch, like the setting buttons.
        bindButton(dialogView.findViewById(IdRes.T0));
        // This view closes the dialog on click but gets no scale touch effect.
        dialogView.findViewById(IdRes.K).setOnClickListener(this);
    }

    /**
     * Show the dialog
     */
    public void show() {
        // Adding the view only while it is detached stops a second show from adding it twice,
        // which ViewGroup.addView would reject with an exception.
        if (dialogView.getParent() == null) {
            activity.backgroundLayer.addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ScreenAdapter.getInstance().adapt(dialogView);
        }
    }

    /**
     * Show the current settings
     */
    public void refresh() {
        redTheme.setChecked(activity.redTheme);
        // Any gender value other than these three leaves all three voice buttons unchecked.
        voiceFemale.setChecked("0".equals(DouDizhuActivity.gender));
        voiceMale.setChecked("1".equals(DouDizhuActivity.gender));
        voiceOff.setChecked("3".equals(DouDizhuActivity.gender));
        music.setChecked(activity.musicOn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.menu_red_theme) {
            // A CompoundButton toggles itself before onClick runs, so isChecked already gives the
            // new state.
            activity.setRedTheme(redTheme.isChecked());
        } else if (id == IdRes.menu_voice_female) {
            activity.setGender("0");
        } else if (id == IdRes.menu_voice_male) {
            activity.setGender("1");
        } else if (id == IdRes.menu_voice_off) {
            activity.setGender("3");
        } else if (id == IdRes.menu_music) {
            activity.setMusicEnabled(music.isChecked());
            // Turning music on starts it from the beginning. Turning it off releases the player,
            // so the next start creates a new one.
            if (music.isChecked()) {
                SoundPlayer.getInstance().startMusic(true);
            } else {
                SoundPlayer.getInstance().stopMusic();
            }
        } else if (id == IdRes.T0 || id == IdRes.K) {
            this.dismiss();
        }
    }
}
