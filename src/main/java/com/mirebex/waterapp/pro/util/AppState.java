package com.mirebex.waterapp.pro.util;

/**
 * Whether Home is in the foreground, set from its onResume and onPause.
 */
public final class AppState {
    public static void activityResumed() {
        visible = true;
    }

    public static void activityPaused() {
        visible = false;
    }

    private static boolean visible = false;
}
