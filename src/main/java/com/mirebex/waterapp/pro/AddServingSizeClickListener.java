/*
 * Opens a modal dialog for entering a custom serving size when the bound view is clicked. It reads
 * the language and water unit from default shared preferences and shapes the amount field to fit
 * that unit. It also wires a drink-type spinner whose DrinkTypeSelectedListener shows or hides the
 * water-percentage views. The inflated view and its inputs go to UseServingSizeClickListener,
 * which reads them back when the use button is pressed; CancelClickListener does nothing.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirebex.waterapp.pro.util.ServingSizeSpinnerAdapter;

final class AddServingSizeClickListener implements View.OnClickListener {
    final ServingSize servingSize;

    @Override
    public final void onClick(View view) {
        ServingSize servingSize1 = this.servingSize;
        LayoutInflater layoutInflater = (LayoutInflater)servingSize1.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.custom_serving_size, null);
        Resources resources = servingSize1.getResources();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(servingSize1.getActivity());
        HydrationHelper.setLanguage(servingSize1.getActivity(),  preference.getString("language", "en_EN"));
        // Defaults to "ml" when unset. The same string is written to the unit label below, and
        // UseServingSizeClickListener later reads it back from that label to decide how to parse
        // the amount.
        String currentUnit = preference.getString("water_unit", "ml");
        EditText editText = (EditText) inflate.findViewById(R.id.custom_serving_size);
        // Decimal input is allowed only for "oz" because UseServingSizeClickListener parses oz
        // with Double.parseDouble but every other unit with Integer.parseInt, where "8.5" would
        // fail.
        if(currentUnit.equals("oz")) {
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        ((TextView) inflate.findViewById(R.id.custom_serving_size_water_unit_text)).setText(currentUnit);
        Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner_icons);
        ServingSizeSpinnerAdapter adapter = new ServingSizeSpinnerAdapter(servingSize1.getActivity(), HydrationHelper.getBottleSmallIcons());
        spinner.setAdapter(adapter);
        TextView waterPercentageText= (TextView)  inflate.findViewById(R.id.water_percentage_text);
        Spinner spinner1 = (Spinner) inflate.findViewById(R.id.drink_types);
        TextView waterPercentage = (TextView)  inflate.findViewById(R.id.water_percentage);
        spinner1.setOnItemSelectedListener(new DrinkTypeSelectedListener(servingSize1, spinner1, waterPercentageText, waterPercentage));
        AlertDialog.Builder builder = new AlertDialog.Builder(servingSize1.getActivity());
        builder.setTitle(resources.getString(R.string.input_serving_size));
        builder.setView(inflate);
        // Not cancelable, so back or an outside touch cannot close it; only the two buttons do.
        builder.setCancelable(false);
        // The cancel label sits on the positive button and the use action on the negative one, so
        // on-screen order follows those slots.
        builder.setPositiveButton(R.string.cancel, new CancelClickListener(servingSize1));
        builder.setNegativeButton(R.string.use, new UseServingSizeClickListener(servingSize1, inflate, editText, waterPercentage, spinner1, spinner));
        builder.create().show();
    }

    AddServingSizeClickListener(ServingSize size) {
        servingSize = size;
    }
}
