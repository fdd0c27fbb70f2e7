/*
 * Rescales sizes, margins, paddings and text that were laid out for an 800 by 480 design at
 * density 1.5 so they fit the real screen. init reads an activity's display metrics and builds the
 * single instance, and getInstance builds it lazily from AppHolder.currentActivity. adaptView
 * walks a view tree children first and tags each view so it is scaled once. When asked to, it also
 * attaches a ViewScaleListener so children added later trigger another pass. refreshMetrics
 * updates the stored width and height in place, and every scale method reads them.
 */
package app.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenAdapter
{

    /**
     * designDensity is fixed at 1.5; init assigns metrics right after construction.
     */
    private ScreenAdapter(int designWidth, int designHeight, float density)
    {
        metrics = null;
        designDensity = 1.5F;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        this.density = density;
    }

    /**
     * Float form used for text: value * width / 800 * 1.5 / density + 0.5, capped at screen width.
     * E.g. 20 on a 1600-wide screen at density 3 gives 20*2*1.5/3 + 0.5 = 20.5.
     */
    private float scaleWidthFloat(float value)
    {
        int widthPixels = metrics.widthPixels;
        float scaled = value * widthPixels / designWidth * designDensity / density + 0.5F;
        return scaled <= widthPixels ? scaled : widthPixels;
    }

    public static void init(Activity activity)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if(activity == null)
        {
            // Without an activity, only these local defaults are filled, and no instance is
            // created or stored.
            displayMetrics.heightPixels = 480;
            displayMetrics.widthPixels = 800;
            displayMetrics.xdpi = 240F;
            displayMetrics.ydpi = 240F;
            displayMetrics.density = 1.5F;
        } else
        {
            ScreenAdapter.activity = activity;
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ScreenAdapter adapter = new ScreenAdapter(800, 480, displayMetrics.density);
            instance = adapter;
            adapter.metrics = displayMetrics;
            // Resource id used as the tag key that marks views already scaled.
            adapter.tagId = activity.getResources().getIdentifier("view_tag_id", "id", activity.getPackageName());
        }
    }

    /**
     * Builds the instance on first use from AppHolder.currentActivity; the lock keeps two threads
     * from running init at once.
     */
    public static ScreenAdapter getInstance()
    {
        if(instance == null)
        {
            synchronized(ScreenAdapter.class)
            {
                if(instance == null)
                    init(AppHolder.currentActivity);
            }
        }
        return instance;
    }

    public void adapt(View view)
    {
        adaptView(view, true);
    }

    /**
     * A view without layout params is skipped along with its whole subtree. When recursive is set,
     * each group gets a ViewScaleListener, which replaces any hierarchy listener it already had.
     */
    public void adaptView(View view, boolean recursive)
    {
        if(view.getLayoutParams() == null)
            return;
        if((view instanceof ViewGroup))
        {
            ViewGroup viewGroup = (ViewGroup)view;
            for(int i = 0; i < viewGroup.getChildCount(); i++)
                adaptView(viewGroup.getChildAt(i), recursive);

            if(recursive)
                viewGroup.setOnHierarchyChangeListener(new ViewScaleListener(this));
        }
        // each view is scaled only once
        if(view.getTag(tagId) != null)
            return;
        // The mark is set before scaling, so when a tree is walked again its children are
        // revisited but sizes that were already scaled are left alone.
        view.setTag(tagId, Boolean.valueOf(true));
        int measured;
        if((view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            // Positive sizes are scaled. MATCH_PARENT is kept. WRAP_CONTENT becomes a fixed scaled
            // size only if the view has already been measured, that is, its measured size is
            // non-zero.
            if(layoutParams.height > 0)
            {
                layoutParams.height = scaleHeight(layoutParams.height);
            } else
            if(layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                measured = view.getMeasuredHeight();
                if(measured != 0)
                    layoutParams.height = scaleHeight(measured);
            }
            if(layoutParams.width > 0)
            {
                layoutParams.width = scaleWidth(layoutParams.width);
            } else
            if(layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                measured = view.getMeasuredWidth();
                if(measured != 0)
                    layoutParams.width = scaleWidth(measured);
            }
            // Margins exist only on MarginLayoutParams, so only this branch scales them.
            layoutParams.leftMargin = scaleWidth(layoutParams.leftMargin);
            layoutParams.topMargin = scaleHeight(layoutParams.topMargin);
            layoutParams.bottomMargin = scaleHeight(layoutParams.bottomMargin);
            layoutParams.rightMargin = scaleWidth(layoutParams.rightMargin);
            view.setLayoutParams(layoutParams);
            view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()), scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        } else
        if(view.getLayoutParams() instanceof android.view.ViewGroup.LayoutParams)
        {
            // Plain layout params carry no margins; sizes and padding are scaled the same way as
            // above.
            android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams.height > 0)
            {
                layoutParams.height = scaleHeight(layoutParams.height);
            } else
            if(layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                measured = view.getMeasuredHeight();
                if(measured != 0)
                    layoutParams.height = scaleHeight(measured);
            }
            if(layoutParams.width > 0)
            {
                layoutParams.width = scaleWidth(layoutParams.width);
            } else
            if(layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                measured = view.getMeasuredWidth();
                if(measured != 0)
                    layoutParams.width = scaleWidth(measured);
            }
            view.setLayoutParams(layoutParams);
            view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()), scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        }
        if((view instanceof TextView))
        {
            TextView tv = (TextView)view;
            // Text size is read in pixels, scaled by width only, and set back in pixels so no
            // density conversion is applied again.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthFloat(tv.getTextSize()));
        }


    }

    /**
     * value * width / 800 * 1.5 / density, rounded to nearest and capped at screen width. E.g. 100
     * on a 1920-wide screen at density 3: 100*1920/800 = 240, then 240*1.5/3 = 120.
     */
    public int scaleWidth(int value)
    {
        int result = (int)((float)value * metrics.widthPixels / designWidth * designDensity / density + 0.5F);
        return result <= metrics.widthPixels ? result : metrics.widthPixels;
    }

    /**
     * Plain proportion with no density factor, truncated by integer division: 100 on a 1920-wide
     * screen gives 240.
     */
    public int scaleWidthRaw(int value)
    {
        int result = value * metrics.widthPixels / designWidth;
        return result <= metrics.widthPixels ? result : metrics.widthPixels;
    }

    /**
     * Same as scaleWidth, but against the 480 design height and capped at the screen height.
     */
    public int scaleHeight(int value)
    {
        int result = (int)((float)value * metrics.heightPixels / designHeight * designDensity / density + 0.5F);
        return result <= metrics.heightPixels ? result : metrics.heightPixels;
    }

    public int scaleHeightRaw(int value)
    {
        int result = value * metrics.heightPixels / designHeight;
        return result <= metrics.heightPixels ? result : metrics.heightPixels;
    }

    /**
     * Takes the current display size but keeps the orientation already stored. E.g. a 1080 by 1920
     * display with stored landscape metrics gives width 1920 and height 1080. Needs init to have
     * run with an activity.
     */
    public void refreshMetrics()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        if(screenWidth > screenHeight)
        {
            if(metrics.widthPixels > metrics.heightPixels)
            {
                metrics.widthPixels = screenWidth;
                metrics.heightPixels = screenHeight;
            } else
            {
                metrics.widthPixels = screenHeight;
                metrics.heightPixels = displayMetrics.widthPixels;
            }
        } else
        if(metrics.widthPixels > metrics.heightPixels)
        {
            metrics.widthPixels = screenHeight;
            metrics.heightPixels = displayMetrics.widthPixels;
        } else
        {
            metrics.widthPixels = screenWidth;
            metrics.heightPixels = screenHeight;
        }
    }


    /**
     * Same object init read the display into; refreshMetrics edits its width and height in place.
     */
    public DisplayMetrics metrics;
    public float designDensity;
    public int designWidth;
    public int designHeight;
    public float density;
    /**
     * Set by init and read only by refreshMetrics.
     */
    static Activity activity;
    private static ScreenAdapter instance;
    private int tagId;

}
