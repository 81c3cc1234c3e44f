package com.mirebex.waterapp.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Re-arms the reminder alarm after a reboot, as Aqualert does on start. AlarmReceiver enables it
 * once an alarm has been set.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("notifications", true)) {
            HydrationHelper.scheduleAlarm(prefs, context, null);
        }
    }
}
