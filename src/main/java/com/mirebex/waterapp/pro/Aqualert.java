/*
 * At process start, if the "notifications" preference is on (default true), it schedules the
 * reminder alarm through HydrationHelper and records the app start date.
 */
package com.mirebex.waterapp.pro;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Aqualert extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isNotifications = prefs.getBoolean("notifications", true);
        if (isNotifications) {

            HydrationHelper.scheduleAlarm(prefs, this, null);
            HydrationHelper.saveAppStartDate(this);
        }
    }
}
