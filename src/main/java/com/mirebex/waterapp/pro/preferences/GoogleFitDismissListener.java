/*
 * Runs when the sign-in progress dialog is dismissed: it first closes the Google Fit choice
 * dialog, then branches on the stored active flag. When the flag is set, it selects the spinner
 * entry for the stored weight, disables the weight, unit, activity and goal inputs and repopulates
 * the weight spinners. Otherwise it unchecks the enable box and re-enables those inputs.
 */
package com.mirebex.waterapp.pro.preferences;

import android.content.DialogInterface;

import com.mirebex.waterapp.pro.HydrationHelper;

final class GoogleFitDismissListener implements DialogInterface.OnDismissListener {
    GoogleFitDismissListener(GoogleFitConnectListener connectListener) {
        owner = connectListener;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        owner.dialog.dismiss();
        if (HydrationHelper.isGoogleFitActive(owner.owner.home)) {
            Integer googleFitWeight = HydrationHelper.getWeightNumber(owner.owner.home).intValue();
            // The weight is formatted with %d in the app locale to match the adapter's text
            // entries, so 70 becomes "70"; getPosition returns -1 when no entry matches.
            int googleFitWeightPosition = owner.owner.weightAdapter.getPosition(String.format(HydrationHelper.getLocale(owner.owner.view.getContext()), "%d", new Object[]{
                    googleFitWeight
            }));
            owner.owner.weightSpinner.setSelection(googleFitWeightPosition, true);
            owner.owner.weightSpinner.setEnabled(false);
            owner.owner.weightUnitSpinner.setEnabled(false);
            owner.owner.activitySpinner.setEnabled(false);
            owner.owner.goalField.setEnabled(false);
            HydrationHelper.populateWeightSpinners(owner.owner.view);
            return;
        } else {
            owner.owner.enableCheck.setChecked(false);
            owner.owner.weightSpinner.setEnabled(true);
            owner.owner.activitySpinner.setEnabled(true);
            owner.owner.weightUnitSpinner.setEnabled(true);
            owner.owner.goalField.setEnabled(true);
            return;
        }
    }

    final GoogleFitConnectListener owner;
}
