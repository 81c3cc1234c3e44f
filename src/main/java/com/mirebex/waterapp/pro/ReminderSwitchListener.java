/*
 * Applies reminder switch changes only while holder.ready is set, which UserTouchListener does on
 * each touch. Clearing the flag means each touch allows one change. Turning the switch on
 * schedules the alarm and enables notifications, turning it off disables them, and both refresh
 * the holder's notification.
 */
package com.mirebex.waterapp.pro;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeFragment holder;
    final Home home;

    ReminderSwitchListener(HomeFragment holder, Home home) {
        this.holder = holder;
        this.home = home;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,
                                       boolean isChecked) {

        if (holder.ready) {
            // Without this reset, any later change arriving without a new touch would also act.
            holder.ready = false;
            if (isChecked) {
                HydrationHelper.scheduleAlarm(
                        PreferenceManager.getDefaultSharedPreferences(home),
                        home, null);
                HydrationHelper.setNotificationsEnabled(home, true);
            } else {
                HydrationHelper.setNotificationsEnabled(home, false);
            }
            holder.refreshNotification();
        }
    }
}
