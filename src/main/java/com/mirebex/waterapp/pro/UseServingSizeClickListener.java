/*
 * Saves a serving size from the custom dialog when its use button is pressed. It parses the amount
 * in the unit shown on the dialog label, normalizes the water percentage, and writes value, icon,
 * percentage and drink type to preferences. It inserts a serving_size row unless one with the same
 * value and drink type exists, then rebuilds the ServingSize grid adapter. An amount that fails to
 * parse or is zero stops the save before anything is stored.
 */
package com.mirebex.waterapp.pro;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.ServingSizeAdapter;

final class UseServingSizeClickListener implements DialogInterface.OnClickListener {
    final ServingSize servingSize;
    final View dialogView;
    final EditText amountInput;
    final TextView percentageInput;
    final Spinner drinkTypeSpinner;
    final Spinner iconSpinner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TextView textView1 = (TextView)dialogView.findViewById(R.id.custom_serving_size_water_unit_text);
        // The label holds the unit AddServingSizeClickListener read from preferences, so parsing
        // follows what the user saw.
        String currentMetrics = (String) textView1.getText();
        try {
            Float f = Float.valueOf(0.0f);
            if(currentMetrics.equals("oz")) {
                // Oz amounts may be decimal and are converted by ozToMl before storing; other
                // units must be whole numbers.
                f = HydrationHelper.ozToMl(Double.valueOf(Double.parseDouble(amountInput.getText().toString()))).floatValue();
            } else {
                f = Integer.valueOf(Integer.parseInt(amountInput.getText().toString())).floatValue();
            }
            // Zero raises the same exception as bad input, so it takes the catch path and nothing
            // is saved.
            if(f.floatValue() == 0.0f) {
                throw new NumberFormatException();
            }

            Double.valueOf(1.0);
            Double d;
            try {
                d = Double.parseDouble(percentageInput.getText().toString());
            } catch (NumberFormatException e1) {
                d = 1.0;
            }
            // Values above 1 are read as percent, so "70" becomes 0.7, while "1" or "0.9" stay as
            // given.
            if(d.doubleValue() > 1.0) {
                d /= 100;
            }

            Integer i1 = drinkTypeSpinner.getSelectedItemPosition();
            // Preferences are written before the database check, so the serving is applied even
            // when a matching row already exists.
            HydrationHelper.setServingSize(servingSize.getActivity(), f);
            HydrationHelper.setBottleType(servingSize.getActivity(), iconSpinner.getSelectedItemPosition());
            HydrationHelper.setPercentage(servingSize.getActivity(), Float.valueOf(d.floatValue()));
            HydrationHelper.setDrinkType(servingSize.getActivity(), i1.intValue());
            DatabaseHelper databaseHelper = new DatabaseHelper(servingSize.getActivity());
            Double d1 = f.doubleValue();
            int drinkType = i1.intValue();
            // only store serving sizes that are not saved yet
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            // Matches only value and drink type, so the same amount and type with a different icon
            // or percentage is not inserted again.
            Cursor cursor = database.rawQuery("SELECT _id FROM serving_size WHERE serving_size_value = " + d1
                    + " AND drink_type=" + drinkType, null);
            boolean flag = cursor.moveToFirst();
            cursor.close();
            database.close();
            if(!flag) {
                int j = iconSpinner.getSelectedItemPosition();
                int k = i1.intValue();
                ContentValues values = new ContentValues();
                values.put("serving_size_value", f);
                values.put("image", Integer.valueOf(j));
                values.put("drink_type", Integer.valueOf(k));
                values.put("percentage", d);
                SQLiteDatabase database1 = databaseHelper.getWritableDatabase();
                database1.insert("serving_size", null, values);
                database1.close();
            }
            // Reloads from storage and sets a new adapter so the grid shows any inserted row.
            servingSize.servingSizes = HydrationHelper.getServingSizes(servingSize.getActivity());
            ServingSizeAdapter servingSizeAdapter = new ServingSizeAdapter(servingSize.getActivity(), servingSize.servingSizes);
            servingSizeAdapter.notifyDataSetChanged();
            servingSize.gridView.setAdapter(servingSizeAdapter);
        } catch (NumberFormatException e) {
            // Parse failures are only logged; the dialog has already closed and no preference or
            // row was written.
            Log.d("VALUED", String.valueOf(e.getMessage()));
        }
    }

    UseServingSizeClickListener(ServingSize size, View view, EditText text, TextView view1, Spinner spinner, Spinner spinner1) {
        servingSize = size;
        dialogView = view;
        amountInput = text;
        percentageInput = view1;
        drinkTypeSpinner = spinner;
        iconSpinner = spinner1;
    }
}
