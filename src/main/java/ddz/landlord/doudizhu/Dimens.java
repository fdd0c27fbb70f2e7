/*
 * Static helpers convert dp to pixels with the system display density, and switch a view's
 * clickable and focusable flags together.
 */
package ddz.landlord.doudizhu;

import android.content.res.Resources;
import android.view.View;

/**
 * Size and touch helpers for the table views.
 */
public abstract class Dimens {

    /**
     * dp to px by the display density, rounded: 37 dp at density 1.5 gives 56 px.
     */
    public static int dp(int dp) {
        // The cast truncates, so adding 0.5 first rounds positive results half up.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * A view that is not touchable lets taps on its empty area go by.
     */
    public static void setTouchable(View view, boolean touchable) {
        view.setClickable(touchable);
        view.setFocusable(touchable);
    }
}
