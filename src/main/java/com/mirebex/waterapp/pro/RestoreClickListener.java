/*
 * Asks the user to confirm a restore when the restore preference is clicked. It builds a yes/no
 * AlertDialog on the host activity, where yes is handled by RestoreConfirmListener and no by
 * DismissDialogListener.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.preference.Preference;

final class RestoreClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment fragment;

	RestoreClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		
		// fragment.context is the activity captured in SettingsFragment.onCreate, and it must be a
		// Home for the cast to succeed.
		final Home activity = (Home) fragment.context;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setTitle(activity.getResources().getString(R.string.restore_data));
		alertDialogBuilder.setMessage(activity.getResources().getString(R.string.backup_data_sure));
		alertDialogBuilder.setPositiveButton(R.string.yes,
				new RestoreConfirmListener(activity, activity));
		alertDialogBuilder.setNegativeButton(R.string.no, new DismissDialogListener(activity));
		alertDialogBuilder.create().show();
		
		// Returning true marks the click as handled. Nothing is restored until the user presses
		// yes.
		return true;
	}
}
