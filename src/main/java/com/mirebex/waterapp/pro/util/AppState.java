package com.mirebex.waterapp.pro.util;

/**
 * Where Home reports its onResume and onPause. Nothing in this version of the app reads them.
 */
public final class AppState {
    public static void activityResumed() {
    }

    public static void activityPaused() {
    }
}
