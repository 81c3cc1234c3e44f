/*
 * Starts a data backup when the backup preference in SettingsFragment is clicked, by calling
 * backupData on the fragment's host activity.
 */
package com.mirebex.waterapp.pro;

import android.preference.Preference;

final class BackupClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment fragment;

	BackupClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		// fragment.context holds the activity captured in SettingsFragment.onCreate, and it must
		// be a Home.
		Home homeActivity = (Home) fragment.context;
		homeActivity.backupData();
		return true;
	}
}
