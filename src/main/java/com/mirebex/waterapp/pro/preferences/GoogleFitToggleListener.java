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

/**
 * Reacts to the Google Fit checkbox. Checking it locks the manual weight controls and shows the
 * Fit prompt. Unchecking it unlocks them and stores Fit as inactive.
 */
final class GoogleFitToggleListener implements CompoundButton.OnCheckedChangeListener {
    GoogleFitToggleListener(Weight weight, Spinner hourSpinner, Spinner unitSpinner, Spinner modeSpinner, EditText amountField, Home home, CheckBox enableCheck, ArrayAdapter servingAdapter, View view, HydrationHelper helper) {
        owner = weight;
        this.hourSpinner = hourSpinner;
        this.unitSpinner = unitSpinner;
        this.modeSpinner = modeSpinner;
        this.amountField = amountField;
        this.home = home;
        this.enableCheck = enableCheck;
        this.servingAdapter = servingAdapter;
        this.view = view;
        this.helper = helper;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        // The four manual controls are disabled while the box is checked and enabled while it is
        // unchecked, before the prompt is answered.
        hourSpinner.setEnabled(!enabled);
        unitSpinner.setEnabled(!enabled);
        modeSpinner.setEnabled(!enabled);
        amountField.setEnabled(!enabled);
        if (!enabled) {
            HydrationHelper.setGoogleFitActive(home, Boolean.valueOf(false));
            return;
        } else {
            // Fit is not stored as active here; the skip and connect buttons of this dialog decide
            // that.
            Dialog dialog = HydrationHelper.showGoogleFitDialog(home);
            Button button = (Button) dialog.findViewById(R.id.googleFitSkip);
            button.setOnClickListener(new GoogleFitSkipListener(this, dialog));
            Button button1 = (Button) dialog.findViewById(R.id.googleFitActive);
            button1.setOnClickListener(new GoogleFitConnectListener(this, dialog));
            return;
        }
    }

    final Weight owner;
    final Spinner hourSpinner;
    final Spinner unitSpinner;
    final Spinner modeSpinner;
    final EditText amountField;
    final Home home;
    final CheckBox enableCheck;
    final ArrayAdapter servingAdapter;
    final View view;
    final HydrationHelper helper;
}
