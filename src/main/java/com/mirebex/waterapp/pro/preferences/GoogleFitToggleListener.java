/*
 * Reacts to the Google Fit enable checkbox in the weight settings. Unchecking stores the active
 * flag as false; checking shows the Google Fit dialog and wires its skip and connect buttons to
 * listeners that hold this object. Those listeners reach the home activity, Weight, the input
 * widgets, the checkbox and the weight adapter through its fields.
 */
package com.mirebex.waterapp.pro.preferences;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.mirebex.waterapp.pro.Home;
import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

final class GoogleFitToggleListener implements CompoundButton.OnCheckedChangeListener {
    GoogleFitToggleListener(Weight weight, Spinner weightSpinner, Spinner activitySpinner, Spinner weightUnitSpinner, EditText goalField, Home home, CheckBox enableCheck, ArrayAdapter weightAdapter, View view, HydrationHelper helper) {
        owner = weight;
        this.weightSpinner = weightSpinner;
        this.activitySpinner = activitySpinner;
        this.weightUnitSpinner = weightUnitSpinner;
        this.goalField = goalField;
        this.home = home;
        this.enableCheck = enableCheck;
        this.weightAdapter = weightAdapter;
        this.view = view;
        this.helper = helper;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        // The inputs are set before the dialog is answered: checked disables the manual weight,
        // activity, unit and goal inputs, and unchecked enables them; skip or the dismiss step may
        // set them again.
        weightSpinner.setEnabled(!enabled);
        activitySpinner.setEnabled(!enabled);
        weightUnitSpinner.setEnabled(!enabled);
        goalField.setEnabled(!enabled);
        if (!enabled) {
            HydrationHelper.setGoogleFitActive(home, Boolean.valueOf(false));
            return;
        } else {
            Dialog dialog = HydrationHelper.showGoogleFitDialog(home);
            // Both buttons are found by id in the dialog's layout; if either id is absent,
            // findViewById returns null and setting the listener throws.
            Button skipButton = (Button) dialog.findViewById(R.id.googleFitSkip);
            skipButton.setOnClickListener(new GoogleFitSkipListener(this, dialog));
            Button connectButton = (Button) dialog.findViewById(R.id.googleFitActive);
            connectButton.setOnClickListener(new GoogleFitConnectListener(this, dialog));
            return;
        }
    }

    final Weight owner;
    final Spinner weightSpinner;
    final Spinner activitySpinner;
    final Spinner weightUnitSpinner;
    final EditText goalField;
    final Home home;
    final CheckBox enableCheck;
    final ArrayAdapter weightAdapter;
    final View view;
    final HydrationHelper helper;
}
