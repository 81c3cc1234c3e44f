/*
 * Recomputes the Weight dialog's values whenever an item is selected in the water unit spinner;
 * the selected position itself is not read. The dialog view comes from the Weight preference, so
 * it must be bound first.
 */
package com.mirebex.waterapp.pro.preferences;

import android.view.View;
import android.widget.AdapterView;

import com.mirebex.waterapp.pro.HydrationHelper;

final class WaterIntakeSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int i, long l)
    {
        HydrationHelper.populateWeightSpinners(weight.dialogView);
    }

    final Weight weight;
    final HydrationHelper utils;

    WaterIntakeSelectListener(Weight weight, HydrationHelper helper)
    {
        this.weight = weight;
        utils = helper;
    }
}
