/*
 * Reacts to the gender spinner in the Weight dialog. Position 1 shows and enables the pregnancy
 * and breastfeeding checkboxes, and any other position hides and disables them. Both boxes are
 * unchecked on every selection, then the dialog's values are recomputed.
 */
package com.mirebex.waterapp.pro.preferences;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.mirebex.waterapp.pro.HydrationHelper;

final class GenderSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Weight selects position 1 when settings[5] is false, the same case in which it makes
        // these boxes visible.
        if (i == 1)
        {
            pregnancyBox.setVisibility(View.VISIBLE);
            breastfeedingBox.setVisibility(View.VISIBLE);
        } else
        {
            pregnancyBox.setVisibility(View.GONE);
            breastfeedingBox.setVisibility(View.GONE);
        }
        pregnancyBox.setEnabled(i == 1);
        // If a box was checked, unchecking it fires that box's own listener, which recomputes
        // before the final recompute below.
        pregnancyBox.setChecked(false);
        breastfeedingBox.setEnabled(i == 1);
        breastfeedingBox.setChecked(false);
        HydrationHelper.populateWeightSpinners(weight.dialogView);
    }

    final Weight weight;
    final CheckBox pregnancyBox;
    final View rootView;
    final CheckBox breastfeedingBox;
    final HydrationHelper utils;

    GenderSelectListener(Weight weight, CheckBox pregnancyBox, View rootView, CheckBox breastfeedingBox, HydrationHelper helper)
    {
        this.weight = weight;
        this.pregnancyBox = pregnancyBox;
        this.rootView = rootView;
        this.breastfeedingBox = breastfeedingBox;
        utils = helper;
    }
}
