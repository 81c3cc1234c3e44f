/*
 * Keeps the notifications switch, the flag stored by HydrationHelper and the alarm schedule in
 * step when the user toggles notifications. It saves the new value, updates the switch, then asks
 * SettingsFragment to reschedule and restyle.
 */
package com.mirebex.waterapp.pro;

import android.preference.Preference;

import com.mirebex.waterapp.pro.preferences.SwitchCompatPreference;

final class NotificationChangeListener implements
Preference.OnPreferenceChangeListener {

private final SettingsFragment owner;
private  final SwitchCompatPreference notificationSwitch;

NotificationChangeListener(SettingsFragment settingsFragment, SwitchCompatPreference notificationSwitch) {
    super();
    this.owner = settingsFragment;
    this.notificationSwitch = notificationSwitch;
}


@Override
public final boolean onPreferenceChange(Preference preference, Object newValue) {
	// newValue must be a Boolean, because the cast unboxes it and throws on any other type.
	boolean enabled = (boolean) newValue;
	
	// HydrationHelper's flag is written first, so refreshNotifications and later reads of
	// areNotificationsEnabled see the new state.
	HydrationHelper.setNotificationsEnabled(owner.context, enabled);
	notificationSwitch.setChecked((boolean) newValue);
	owner.refreshNotifications(owner.context, enabled);
	// Returning true lets the preference also persist the new value.
	return true;
}
	
}
