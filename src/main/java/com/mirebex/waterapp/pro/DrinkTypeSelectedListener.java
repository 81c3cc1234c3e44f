/*
 * Shows or hides the water-percentage label and value in the custom serving dialog according to
 * the selected drink type. Positions 0 to 2 hide both views. Positions 3, 4 and 5 show them and
 * preset the value text, which UseServingSizeClickListener later parses as the drink's percentage.
 */
package com.mirebex.waterapp.pro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

final class DrinkTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ServingSize servingSize;
    final Spinner drinkTypeSpinner;
    final TextView waterPercentageText;
    final TextView waterPercentage;

    DrinkTypeSelectedListener(ServingSize size, Spinner spinner, TextView view, TextView view1) {
        servingSize = size;
        drinkTypeSpinner = spinner;
        waterPercentageText = view;
        waterPercentage = view1;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Switches on the stored spinner's current selection rather than the position argument.
        // Positions above 5 fall to default and leave both views as they were.
        switch(drinkTypeSpinner.getSelectedItemPosition()) {
            case 0:
                // Hiding does not clear the text, so a value set by an earlier pick of positions 3
                // to 5 stays in the view and is still parsed on save.
                waterPercentageText.setVisibility(View.GONE);
                waterPercentage.setVisibility(View.GONE);
                break;
            case 1:
                waterPercentageText.setVisibility(View.GONE);
                waterPercentage.setVisibility(View.GONE);
                break;
            case 2:
                waterPercentageText.setVisibility(View.GONE);
                waterPercentage.setVisibility(View.GONE);
                break;
            case 3:
                waterPercentageText.setVisibility(View.VISIBLE);
                waterPercentage.setVisibility(View.VISIBLE);
                // Set as whole-percent text; for example "88" reaches UseServingSizeClickListener,
                // which divides any value above 1 by 100 and stores 0.88.
                waterPercentage.setText("88");
                break;
            case 4:
                waterPercentageText.setVisibility(View.VISIBLE);
                waterPercentage.setVisibility(View.VISIBLE);
                waterPercentage.setText("70");
                break;
            case 5:
                waterPercentageText.setVisibility(View.VISIBLE);
                waterPercentage.setVisibility(View.VISIBLE);
                waterPercentage.setText("90");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
