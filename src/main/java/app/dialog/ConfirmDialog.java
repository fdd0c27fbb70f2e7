/*
 * Shows a full-screen confirmation overlay inside the activity's background layer. One view
 * triggers the activity's feedback email and two others close the overlay. createView() must run
 * first, since dialogView stays null until then and every other method dereferences it. After
 * that, show() and dismiss() attach and detach that same inflated view, so the overlay can be
 * shown again without being rebuilt.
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
 * @Title ConfirmDialog.java
 * @Assemble The confirm dialog
 */
public class ConfirmDialog implements OnClickListener {
    private DouDizhuActivity activity;
    private View dialogView;

    public ConfirmDialog(DouDizhuActivity activity) {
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
        ViewParent parent = dialogView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(dialogView);
    }

    /**
     * Check the dialog displayed state
     */
    public boolean isShowing() {
        return dialogView.getParent() != null;
    }

    /**
     * Create the dialog resource
     */
    public void createView() {
        // Inflated without a parent, so nothing is on screen until show() adds it.
        dialogView = View.inflate(activity, LayoutRes.c, null);
        ScreenAdapter.getInstance().adapt(dialogView);
        View feedback = dialogView.findViewById(IdRes.e);
        this.bindButton(feedback);
        View cancel = dialogView.findViewById(IdRes.T0);
        this.bindButton(cancel);
        // This view gets only the click listener, without the touch scale effect.
        dialogView.findViewById(IdRes.K).setOnClickListener(this);
    }

    /**
     * Show the dialog
     */
    public void show() {
        // Skipping when already attached lets show() be called repeatedly; adding a view that
        // already has a parent throws.
        if (dialogView.getParent() == null) {
            activity.backgroundLayer.addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ScreenAdapter.getInstance().adapt(dialogView);
        }
    }

    @Override
    public void onClick(View v) {
        // Failures in the feedback call or in the removal are printed, not thrown.
        try {
            if (v.getId() == IdRes.e) {
                activity.sendFeedbackEmail();
            } else if (v.getId() == IdRes.T0 || v.getId() == IdRes.K) {
                this.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
