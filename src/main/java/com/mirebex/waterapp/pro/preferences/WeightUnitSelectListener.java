/*
 * Rebuilds the weight spinner's list when the weight unit changes and keeps the water unit spinner
 * in step: position 0 sets water unit 0, and positions 1 and 2 set water unit 1. The previously
 * shown weight text is reselected in the new list. The dialog's values are then recomputed unless
 * Google Fit is active.
 */
package com.mirebex.waterapp.pro.preferences;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.mirebex.waterapp.pro.Home;
import com.mirebex.waterapp.pro.HydrationHelper;

import java.util.ArrayList;
import java.util.List;

final class WeightUnitSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    @Override
    public final void onItemSelected(AdapterView parent, View view, int i, long l)
    {
    	// Read before the adapter is replaced; the text is carried over as it is, without
    	// conversion to the new unit.
    	String currentWeight = weightSpinner.getSelectedItem().toString();
    	
    	List<String> values = new ArrayList<String>();
        int minRange=20;
        int maxRange=250;
        
        // Positions follow the order Weight uses for R.array.weight_units, with 1 for lb and 2 for
        // st; position 0 keeps the 20 to 250 range.
        if (i == 0)
        {
        	waterUnitSpinner.setSelection(0);
        }
        
        if (i == 1)
        {
        	waterUnitSpinner.setSelection(1);
            minRange=40;
            maxRange=400;
        }
        else if (i == 2)
        {
        	minRange=5;
        	maxRange=30;
        	waterUnitSpinner.setSelection(1);
        }
        
		if (i != 2)
        {
        	for (int j = minRange; j <= maxRange; j++) 
        	{
				String sDispWeight = String.format(HydrationHelper.getLocale(this.weight.dialogView.getContext()),"%d", j);
                values.add(sDispWeight);
		    }
		}
			
		else
		{
		    // Stone entries step by 0.1 and show one decimal, for example 5.0, 5.1, so
		    // whole-number text from another unit does not match them.
		    for (float j = minRange; j <= maxRange; j = (float) (j + 0.1))
		    {
				String sDispWeight = String.format(HydrationHelper.getLocale(this.weight.dialogView.getContext()), "%.1f", j*1.0);

				values.add(sDispWeight);
		    }
		}

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.weight.dialogView.getContext(), android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);     
		weightSpinner.setAdapter(adapter);
		
        // getPosition returns -1 when the text is not in the new list, for example "11.3" from
        // stone against whole numbers. "72" moved to lb is found at index 32, which is 72 minus
        // 40.
        int position = adapter.getPosition(currentWeight);
        weightSpinner.setSelection(position,true);

        // Skipped while Google Fit is active, the same as in ActivitySelectListener.
        if (!HydrationHelper.isGoogleFitActive(this.homePage))
        	HydrationHelper.populateWeightSpinners(weight.dialogView);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }


    final Weight weight;
    final Spinner weightSpinner;
    final Spinner waterUnitSpinner;
    final Home homePage;
    final HydrationHelper utils;

    WeightUnitSelectListener(Weight weight, Spinner weightSpinner, Spinner waterUnitSpinner, Home homePage, HydrationHelper helper)
    {
        this.weight = weight;
        this.weightSpinner = weightSpinner;
        this.waterUnitSpinner = waterUnitSpinner;
        this.homePage = homePage;
        utils = helper;
    }
}
