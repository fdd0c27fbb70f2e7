/*
 * One static flag links load, readiness check and show, while init and the lifecycle calls do
 * nothing.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource ad service, which no registry here serves. It shows no ad: an
 * interstitial is ready after a load and is used up by a show.
 */
public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    private static boolean interstitialReady;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * Readiness comes at once here, while the real SDK loads in the background and is ready only
     * after an ad arrives.
     */
    public static void loadInterstitial() {
        interstitialReady = true;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        interstitialReady = false;
    }
}
