/*
 * Static slots that share the current activity and the device's screen size and density.
 */
package app.util;

import android.app.Activity;

public abstract class AppHolder {
    public static Activity currentActivity;
    public static int deviceDensity;
    public static int deviceHeight;
    public static int deviceWidth;
}
