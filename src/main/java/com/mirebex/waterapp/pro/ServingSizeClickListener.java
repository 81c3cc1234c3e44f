/*
 * Applies a tapped saved serving size from the grid as the current one. It reloads the list and
 * copies the value, image, percentage and drink type of the tapped item into preferences through
 * HydrationHelper. It then switches Home to page 0.
 */
package com.mirebex.waterapp.pro;

import android.view.View;
import android.widget.AdapterView;

final class ServingSizeClickListener implements AdapterView.OnItemClickListener {
    final ServingSize servingSize;

    ServingSizeClickListener(ServingSize size) {
        servingSize = size;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Re-read as the grid shows them, since a delete reloads only the adapter's copy.
        servingSize.servingSizes = HydrationHelper.getServingSizes(view.getContext());
        // The tapped position indexes the freshly loaded array, so that array must be in the same
        // order as the adapter's items.
        Float f = servingSize.servingSizes[position].servingSizeValue.floatValue();
        HydrationHelper.setServingSize(view.getContext(), f);
        int i = servingSize.servingSizes[position].image;
        HydrationHelper.setBottleType(view.getContext(), i);
        Double d = servingSize.servingSizes[position].percentage;
        HydrationHelper.setPercentage(view.getContext(), Float.valueOf(d.floatValue()));
        int j = servingSize.servingSizes[position].drinkType;
        HydrationHelper.setDrinkType(view.getContext(), j);
        ((Home) servingSize.getActivity()).showPage(0);
    }
}
