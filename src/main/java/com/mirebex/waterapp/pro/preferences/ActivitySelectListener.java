/*
 * Responds to a change of the activity spinner in the Weight dialog by recomputing the dialog's
 * values through HydrationHelper.populateWeightSpinners, using the dialog view held by the Weight
 * preference.
 */
package com.mirebex.waterapp.pro.preferences;

import android.view.View;
import android.widget.AdapterView;

import com.mirebex.waterapp.pro.Home;
import com.mirebex.waterapp.pro.HydrationHelper;

final class ActivitySelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Skipped while Google Fit is active, checked against the Home activity; Weight also
        // disables this spinner in that state.
        if (!HydrationHelper.isGoogleFitActive(homePage))
            HydrationHelper.populateWeightSpinners(weight.dialogView);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final Weight weight;
    final Home homePage;
    final HydrationHelper utils;

    ActivitySelectListener(Weight weight, Home homePage, HydrationHelper helper)
    {
        this.weight = weight;
        this.homePage = homePage;
        utils = helper;
    }
}
