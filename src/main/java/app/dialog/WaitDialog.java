package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ddz.landlord.doudizhu.DouDizhuActivity;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleRes;
import app.util.GameUtil;
import app.util.ScreenAdapter;

/**
 * @Title WaitDialog.java
 * @Assemble The dialog class showing on the waiting screen
 */
public class WaitDialog implements OnClickListener {
    private DouDizhuActivity activity;
    private TextView rateText, messageText;
    private View dialogView, rateContainer;

    /**
     * The context must be a DouDizhuActivity or the cast throws. The layout is inflated here, so
     * dismiss() and isShowing() work before createView(), but showWinRate() and showMessage() need
     * it.
     */
    public WaitDialog(Context context) {
        activity = (DouDizhuActivity) context;
        dialogView = View.inflate(context, LayoutRes.g, null);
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
        ViewParent parent = dialogView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(dialogView);
    }

    /**
     * Check the dialog displaying state
     */
    public boolean isShowing() {
        return dialogView.getParent() != null;
    }

    /**
     * Create the win rate dialog
     */
    public void createView() {
        // Looks up the rate container and message text that the show methods toggle between.
        ScreenAdapter.getInstance().adapt(dialogView);
        View cancel = dialogView.findViewById(IdRes.T0);
        bindButton(cancel);
        View coinFree = dialogView.findViewById(IdRes.e);
        bindButton(coinFree);
        dialogView.findViewById(IdRes.K).setOnClickListener(this);
        rateContainer = dialogView.findViewById(IdRes.N);
        rateText = rateContainer.findViewById(IdRes.Q0);
        messageText = dialogView.findViewById(IdRes.S0);
    }

    /**
     * Show the win rate dialog
     */
    public void showWinRate() {
        // Contents are only refreshed when the dialog is not showing; a call while visible changes
        // nothing.
        if (dialogView.getParent() == null) {
            if (rateContainer.getVisibility() != View.VISIBLE) {
                rateContainer.setVisibility(View.VISIBLE);
            }
            if (messageText.getVisibility() != View.GONE) {
                messageText.setVisibility(View.GONE);
            }
            StringBuilder info = new StringBuilder();
            // The label string is followed by the win rate and "%", so a rate of 55 ends in "55%".
            info.append(activity.getString(StyleRes.B0)).append(DouDizhuActivity.localWinRate).append("%");
            rateText.setText(info.toString());
            activity.backgroundLayer.addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ScreenAdapter.getInstance().adapt(dialogView);
        }
    }

    /**
     * Show the wait message dialog
     */
    public void showMessage(String message) {
        // As with showWinRate(), a call while already visible leaves the old message in place.
        if (dialogView.getParent() == null) {
            if (rateContainer.getVisibility() != View.GONE) {
                rateContainer.setVisibility(View.GONE);
            }
            if (messageText.getVisibility() != View.VISIBLE) {
                messageText.setVisibility(View.VISIBLE);
            }
            messageText.setText(message);
            activity.backgroundLayer.addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ScreenAdapter.getInstance().adapt(dialogView);
        }
    }

    @Override
    public void onClick(View v) {
        // Failures inside the handlers are printed and not propagated.
        try {
            int id = v.getId();
            if (id == IdRes.T0) {
                this.dismiss();
            } else if (id == IdRes.e) {
                // The refill only applies to a negative balance: it sets 20000, refreshes the top
                // bar and closes the dialog. Otherwise a toast shows and the dialog stays open.
                if (DouDizhuActivity.gameBeans < 0) {
                    DouDizhuActivity.gameBeans = 20000;
                    activity.updateTopBar();
                    this.dismiss();
                } else {
                    Toast.makeText(activity, StyleRes.A0, Toast.LENGTH_SHORT).show();
                }
            } else if (id == IdRes.K) {
                this.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
