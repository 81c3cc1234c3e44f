/*
 * Repopulates the weight spinners of the weight dialog view after each selection, but only while
 * Google Fit is inactive; while it is active a selection triggers nothing, and clearing the
 * selection never does.
 */
package com.mirebex.waterapp.pro.preferences;

import android.view.View;
import android.widget.AdapterView;

import com.mirebex.waterapp.pro.Home;
import com.mirebex.waterapp.pro.HydrationHelper;

final class WeightSpinnerListener implements AdapterView.OnItemSelectedListener {
    WeightSpinnerListener(Weight weight, Home home, HydrationHelper helper, Weight weightOwner) {
        this.weight = weight;
        this.home = home;
        this.helper = helper;
        this.weightOwner = weightOwner;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int pos, long l) {
        if (!HydrationHelper.isGoogleFitActive(home)) {
            // The view comes from weightOwner rather than from the weight field, though both are
            // Weight instances.
            HydrationHelper.populateWeightSpinners(weightOwner.dialogView);
        }
    }

    public final void onNothingSelected(AdapterView adapterView) {
    }

    final Weight weight;
    final Home home;
    final HydrationHelper helper;
    final Weight weightOwner;
}
