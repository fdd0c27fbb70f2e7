/*
 * Declares a lifecycle owner that also hands out an androidx SavedStateRegistry.
 */
package app.res2;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
