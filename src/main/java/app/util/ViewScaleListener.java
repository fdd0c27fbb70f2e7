/*
 * Re-runs ScreenAdapter.adapt on the parent whenever a child is added, so late views get scaled;
 * removal needs no action.
 */
package app.util;

public class ViewScaleListener
  implements android.view.ViewGroup.OnHierarchyChangeListener
{

    ScreenAdapter adapter;

    public ViewScaleListener(ScreenAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onChildViewAdded( android.view.View parent,  android.view.View child)
    {
        if(parent != null)
            adapter.adapt(parent);
    }

    public void onChildViewRemoved( android.view.View parent,  android.view.View child)
    {
    }
}
