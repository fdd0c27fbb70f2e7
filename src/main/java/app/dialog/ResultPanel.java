/*
 * Builds the end-of-hand result screen. createView() inflates it and caches its views, setItems()
 * and refreshRows() fill in the seat results, and showPanel() attaches it full-screen to the
 * activity's background layer. Every field looked up in createView() is null before that call, so
 * it must come first. refreshRows() routes each SeatTurn to the own, left or right seat display,
 * and the own seat also adds score rows and picks banner images, a sound and the streak text. The
 * leave and continue buttons reset the shared sound state, detach the panel and post a
 * DouDizhuActivity message to the handler.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ddz.landlord.doudizhu.DouDizhuActivity;

import java.util.Iterator;
import java.util.List;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.StyleRes;
import app.tiles.SeatTurn;
import app.util.AnimUtils;
import app.util.GameUtil;
import app.util.ScreenAdapter;
import app.util.SoundPlayer;

/**
 * @Title ResultPanel.java
 * @Assemble The show hands board class
 */
public class ResultPanel implements OnClickListener {
    private View rootView;
    private ImageView selfAvatarView, leftAvatarView;
    private TextView roleText, pointsText, rateText, leftRoleText, leftPointsText, multiplierText;
    private LinearLayout cardRowsLayout;
    private Button leaveButton, continueButton;
    private View leftBanner;
    private View rightBanner;
    private TextView bonusText, countText;
    private DouDizhuActivity activity;
    private View detailPanel;
    private TextView detailText;

    /**
     * Holds one inflated score row and the icon and text views inside it.
     */
    class ScoreRow {
        ImageView iconView;
        TextView countText;
        View rowView;
    }

    private ImageView rightAvatarView = null;
    private TextView rightRoleText = null, rightPointsText = null;
    /**
     * Rows for slots 0 and 1 are made once and reused across refreshes; later slots are inflated
     * anew each time.
     */
    private ScoreRow primaryRow, secondaryRow;
    private List items = null;
    private int mySeat;
    private Handler handler;
    /**
     * True until the first attach, so showPanel() adapts the root only then and not on later
     * re-shows.
     */
    private boolean attachPending = true;

    public ResultPanel(DouDizhuActivity activity, int mySeat, Handler handler) {
        this.activity = activity;
        this.mySeat = mySeat;
        this.handler = handler;
    }

    /**
     * Set the seat item list
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Show the result panel
     */
    public void showPanel() {
        if (rootView.getParent() == null) {
            activity.backgroundLayer.addView(rootView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (attachPending) {
                ScreenAdapter.getInstance().adapt(rootView);
                attachPending = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Leave and continue come from the two bound buttons, and T0 from the close view inside
        // the detail panel.
        int id = v.getId();
        if (id == IdRes.i) {
            this.onLeave();
        } else if (id == IdRes.j) {
            this.onContinue();
        } else if (id == IdRes.T0) {
            this.hideDetail();
        }
    }

    /**
     * Next score row slot: refreshRows() sets it to 0 and addScoreRow() advances it, so it also
     * counts the rows shown this hand.
     */
    private int rowIndex = 0;

    /**
     * Continue playing the hands
     */
    public void onContinue() {
        // Unlike onLeave(), the message is posted before the panel is detached, and the score rows
        // stay until the next refreshRows() clears them.
        this.resetState();
        this.handler.sendEmptyMessage(DouDizhuActivity.msgReloadGame);
        this.detachPanel();
    }

    /**
     * Leave from the current hand
     */
    public void onLeave() {
        this.detachPanel();
        this.resetState();
        // Clears the score rows so nothing from this hand remains if the panel is shown again.
        this.cardRowsLayout.removeAllViews();
        this.handler.sendEmptyMessage(DouDizhuActivity.msgTryContinue);
    }

    /**
     * Refresh the result rows items
     */
    public void refreshRows() {
        // items must be set and hold SeatTurn entries, otherwise this fails. The own seat is
        // tested first, so if mySeat is 2 it still shows in the own seat's row.
        this.cardRowsLayout.removeAllViews();
        this.rowIndex = 0;
        Iterator<SeatTurn> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            SeatTurn turn = iterator.next();
            if (turn.getSeat() == this.mySeat) {
                this.showSelfResult(turn);
            } else if (turn.getSeat() == 2) {
                this.showLeftResult(turn);
            } else {
                this.showRightResult(turn);
            }
        }
        // The rate text is set after all rows, whatever the list holds, even when it is empty.
        this.rateText.setText(DouDizhuActivity.localWinRate + "%");
    }

    /**
     * Show the score row data
     */
    private void addScoreRow(int count, int textResId) {
        // Example: the first call gets primaryRow, the second secondaryRow, and a third inflates a
        // fresh row. Labels other than the three below hide the icon with INVISIBLE, which keeps
        // its space.
        ScoreRow row = this.obtainRow(rowIndex++);
        if (textResId == StyleRes.n) {
            row.iconView.setImageResource(DrawableRes.x);
            this.setVisible(row.iconView, true);
        } else if (textResId == StyleRes.E0) {
            row.iconView.setImageResource(DrawableRes.z);
            this.setVisible(row.iconView, true);
        } else if (textResId == StyleRes.j) {
            row.iconView.setImageResource(DrawableRes.y);
            this.setVisible(row.iconView, true);
        } else {
            this.setVisible(row.iconView, false);
        }
        // With count 3 this reads as the label string followed by " x 3".
        row.countText.setText(activity.getString(textResId) + " x " + count);
        // The cached rows can be added again only because refreshRows() removed them first; adding
        // a view that still has a parent throws.
        this.cardRowsLayout.addView(row.rowView);
    }

    /**
     * Obtain score rows data
     */
    private ScoreRow obtainRow(int index) {
        switch (index) {

        case 0:
            if (primaryRow == null)
                primaryRow = this.createRow();
            return primaryRow;

        case 1:
            if (secondaryRow == null)
                secondaryRow = this.createRow();
            return secondaryRow;

        default:
            return this.createRow();
        }
    }

    /**
     * Create score row instance
     */
    private ScoreRow createRow() {
        ScoreRow row = new ScoreRow();
        row.rowView = View.inflate(activity, LayoutRes.e, null);
        row.iconView = row.rowView.findViewById(IdRes.H);
        row.countText = row.rowView.findViewById(IdRes.U0);
        return row;
    }

    /**
     * Reset the sound state
     */
    private void resetState() {
        // Clears the flag that showSelfResult() sets before the sound player is reset.
        SoundPlayer.resultShown = false;
        SoundPlayer.getInstance().reset();
    }

    /**
     * Bind button scale listener
     */
    private void bindButton(View button) {
        button.setOnClickListener(this);
        button.setOnTouchListener(GameUtil.touchScaleListener);
    }

    /**
     * Show the score value matching color
     */
    private void showAmount(TextView labelView, TextView amountView, long value) {
        // A negative value takes ColorRes.a and zero or more takes ColorRes.e. Label and amount
        // share that color, and the amount text comes from activity.formatSigned().
        int color;
        if (value < 0) {
            color = activity.getResources().getColor(ColorRes.a);
        } else {
            color = activity.getResources().getColor(ColorRes.e);
        }
        labelView.setTextColor(color);
        amountView.setTextColor(color);
        amountView.setText(activity.formatSigned(value));
    }

    /**
     * Toggle the visibility of the view
     */
    private void setVisible(View view, boolean visible) {
        // Hiding uses INVISIBLE, not GONE, so the view keeps its layout space; the checks skip
        // calls that would change nothing.
        if (visible) {
            if (view.getVisibility() != View.VISIBLE)
                view.setVisibility(View.VISIBLE);
        } else {
            if (view.getVisibility() != View.INVISIBLE)
                view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Show the own seat's results
     */
    private void showSelfResult(SeatTurn turn) {
        this.showAmount(roleText, pointsText, turn.getGain());
        // Replaces the label text after showAmount() colored it, using the entry at
        // DouDizhuActivity.levelIndex, which must be in range of GameUtil.levelHeroIcons.
        roleText.setText(GameUtil.levelHeroIcons[DouDizhuActivity.levelIndex]);
        SoundPlayer.resultShown = true;
        // The bid row always comes first and so takes slot 0. Example: a bid unit of 1 and a level
        // of 3 give two rows, and the level row lands in secondaryRow.
        this.addScoreRow(turn.getHighestBid(), StyleRes.n);
        // The bomb and spring rows appear only for a doubling above 1.
        if (turn.getBidUnit() > 1) {
            this.addScoreRow(turn.getBidUnit(), StyleRes.E0);
        }
        if (turn.getLevel() > 1) {
            this.addScoreRow(turn.getLevel(), StyleRes.j);
        }
        // A gain of 0 takes the loss branch, though showAmount() gives 0 the non-negative color.
        if (turn.getGain() > 0) {
            leftBanner.setBackgroundResource(DrawableRes.w);
            rightBanner.setBackgroundResource(DrawableRes.F);
            // The sound is skipped only when gender is "3" and music is off.
            if (!"3".equals(DouDizhuActivity.gender) || activity.musicOn) {
                SoundPlayer.getInstance().play(false, StringRes.r1);
            }
            // Example: a streak of 3 shows "3" followed by the StyleRes.k string. With a streak of
            // 1 or less, the bonus text keeps whatever visibility it had.
            if (DouDizhuActivity.winStreak > 1) {
                if (bonusText.getVisibility() != View.VISIBLE) {
                    bonusText.setVisibility(View.VISIBLE);
                }
                StringBuilder bonus = new StringBuilder();
                bonus.append(DouDizhuActivity.winStreak);
                bonus.append(activity.getString(StyleRes.k));
                bonusText.setText(bonus.toString());
            }
        } else {
            leftBanner.setBackgroundResource(DrawableRes.v);
            rightBanner.setBackgroundResource(DrawableRes.E);
            if (!"3".equals(DouDizhuActivity.gender) || activity.musicOn) {
                SoundPlayer.getInstance().play(false, StringRes.e);
            }
            if (bonusText.getVisibility() != View.GONE) {
                bonusText.setVisibility(View.GONE);
            }
        }
        // Shows the static DouDizhuActivity.baseScore, not a value from the turn.
        multiplierText.setText(String.valueOf(DouDizhuActivity.baseScore));
        AnimUtils.animateAvatar(this.selfAvatarView, turn.getAvatarIndex());
    }

    /**
     * Show the left seat's results
     */
    private void showLeftResult(SeatTurn turn) {
        // The left and right seats show the gain plus static seat info from DouDizhuActivity, with
        // no score rows or sounds.
        this.showAmount(leftRoleText, leftPointsText, turn.getGain());
        leftRoleText.setText(DouDizhuActivity.leftInfo);
        AnimUtils.animateAvatar(this.leftAvatarView, turn.getAvatarIndex());
    }

    /**
     * Show the right seat's results
     */
    private void showRightResult(SeatTurn turn) {
        this.showAmount(rightRoleText, rightPointsText, turn.getGain());
        rightRoleText.setText(DouDizhuActivity.rightInfo);
        AnimUtils.animateAvatar(this.rightAvatarView, turn.getAvatarIndex());
    }

    /**
     * Detach panel from parent
     */
    public void detachPanel() {
        // Does nothing when the panel has no parent, so it may be called when the panel is already
        // hidden.
        ViewParent parent = this.rootView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(this.rootView);
    }

    /**
     * Hide detail panel
     */
    public void hideDetail() {
        if (this.detailPanel.getVisibility() != View.GONE) {
            this.detailPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Show lucky card count
     */
    public void showCount(int count) {
        countText.setText(count);
        String message = activity.getString(StyleRes.o);
        // Only a string longer than 2 characters changes the detail text: for example, "abcd"
        // gives the StyleRes.m string plus "ab". Otherwise the earlier text stays, yet the panel
        // is still shown.
        if (message.length() > 2) {
            message = activity.getString(StyleRes.m) + message.substring(0, 2);
            detailText.setText(message);
        }
        detailPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Inflate the layout view
     */
    public void createView() {
        // Views are looked up once here and reused for every hand, so this must run once before
        // the other methods.
        rootView = View.inflate(activity, LayoutRes.a, null);
        ScreenAdapter.getInstance().adapt(rootView);
        selfAvatarView = rootView.findViewById(IdRes.l);
        leftAvatarView = rootView.findViewById(IdRes.m);
        rightAvatarView = rootView.findViewById(IdRes.n);
        roleText = rootView.findViewById(IdRes.q);
        leftRoleText = rootView.findViewById(IdRes.r);
        rightRoleText = rootView.findViewById(IdRes.s);
        pointsText = rootView.findViewById(IdRes.t);
        leftPointsText = rootView.findViewById(IdRes.u);
        rightPointsText = rootView.findViewById(IdRes.v);
        rateText = rootView.findViewById(IdRes.V0);
        multiplierText = rootView.findViewById(IdRes.k);
        cardRowsLayout = rootView.findViewById(IdRes.J);
        leaveButton = rootView.findViewById(IdRes.i);
        continueButton = rootView.findViewById(IdRes.j);
        this.bindButton(leaveButton);
        this.bindButton(continueButton);
        leftBanner = rootView.findViewById(IdRes.o);
        rightBanner = rootView.findViewById(IdRes.p);
        bonusText = rootView.findViewById(IdRes.f);
        detailPanel = rootView.findViewById(IdRes.M);
        // These two, and the close view below, are looked up inside detailPanel, not the root.
        countText = detailPanel.findViewById(IdRes.O0);
        detailText = detailPanel.findViewById(IdRes.R0);
        // The close view in the detail panel shares this click handler, which hides the panel.
        this.bindButton(detailPanel.findViewById(IdRes.T0));
    }
}
