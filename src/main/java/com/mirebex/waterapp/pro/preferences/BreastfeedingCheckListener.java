/*
 * Recomputes the Weight dialog's values through HydrationHelper.populateWeightSpinners whenever
 * the breastfeeding checkbox changes, whatever its new state. The dialog view is read from the
 * Weight preference at call time, so it must already be bound.
 */
package com.mirebex.waterapp.pro.preferences;

import android.widget.CompoundButton;

import com.mirebex.waterapp.pro.HydrationHelper;

final class BreastfeedingCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        HydrationHelper.populateWeightSpinners(weight.dialogView);
    }

    final Weight weight;
    final HydrationHelper utils;

    BreastfeedingCheckListener(Weight weight, HydrationHelper helper)                      
    {
        this.weight = weight;
        utils = helper;
    }
}
