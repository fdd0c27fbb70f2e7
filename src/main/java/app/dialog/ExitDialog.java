/*
 * Shows a full-screen exit prompt inside the activity's background layer. One view finishes the
 * activity and two others close the prompt. createView() must run before any other method, because
 * dialogView is null until then. After that, show() and dismiss() attach and detach the same
 * inflated view, so the prompt can reappear without being rebuilt.
 */
package app.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import ddz.landlord.doudizhu.DouDizhuActivity;

import app.res.IdRes;
import app.res.LayoutRes;
import app.util.GameUtil;
import app.util.ScreenAdapter;

/**
 * @Title ExitDialog.java
 * @Assemble the support class of the log out dialog
 */
public class ExitDialog implements OnClickListener {
    private DouDizhuActivity activity;
    private View dialogView;

    public ExitDialog(DouDizhuActivity activity) {
        this.activity = activity;
    }

    /**
     * Bind button scale effect listener 
     */
    private void bindButton(View button) {
        button.setOnClickListener(this);
        button.setOnTouchListener(GameUtil.touchScaleListener);
    }

    /**
     * Dismiss the dialog 
     */
    public void dismiss() {
        // With no parent the prompt is already hidden, so extra dismiss() calls do nothing.
        ViewParent parent = dialogView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(dialogView);
    }

    /**
     * Check if the dialog is displaying
     */
    public boolean isShowing() {
        return dialogView.getParent() != null;
    }

    /**
     * Create exit dialog the first time
     */
    public void createView() {
        dialogView = View.inflate(activity, LayoutRes.d, null);
        ScreenAdapter.getInstance().adapt(dialogView);
        View exit = dialogView.findViewById(IdRes.e);
        bindButton(exit);
        View cancel = dialogView.findViewById(IdRes.d);
        bindButton(cancel);
        // Only a click listener here, so this view dismisses without the touch scale effect.
        dialogView.findViewById(IdRes.K).setOnClickListener(this);
    }

    /**
     * Show the exit dialog
     */
    public void show() {
        // The parent check lets show() be called repeatedly; re-adding an attached view would
        // throw.
        if (dialogView.getParent() == null) {
            activity.backgroundLayer.addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ScreenAdapter.getInstance().adapt(dialogView);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == IdRes.e) {
                // finish() ends the activity directly; the prompt itself is not removed first.
                activity.finish();
            } else if (v.getId() == IdRes.d || v.getId() == IdRes.K) {
                this.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
