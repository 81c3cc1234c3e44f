/*
 * Renders the grid of stored serving sizes: each cell shows a bottle icon, the volume in the
 * chosen water unit with an optional drink name, and a delete icon. Every bind attaches a
 * ServingDeleteClickListener for its position. The delete flow later reassigns servings and calls
 * notifyDataSetChanged, so activity and servings are package-visible and servings is not final.
 */
package com.mirebex.waterapp.pro.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;
import com.mirebex.waterapp.pro.data.ServingSize;

public final class ServingSizeAdapter extends BaseAdapter {
    public ServingSizeAdapter(Activity activity, ServingSize[] servingSizes) {
        this.activity = activity;
        servings = servingSizes;
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final int getCount() {
        // The count follows whichever array servings holds at the moment, so it changes after a
        // delete reload.
        return servings.length;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        if (convertView == null) {
            gridView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.serving_size_grid, parent, false);
        }
        gridView.setBackgroundColor(HydrationHelper.getBackgroundColor(activity));
        ImageView image = (ImageView) gridView.findViewById(R.id.serving_size_image);
        TextView text = (TextView) gridView.findViewById(R.id.serving_size_value);
        String volume;
        // Any stored water_unit other than ml shows ounces with one decimal, and ml is the
        // default; for example, an mlToOz result of 8.46 prints as 8.5 followed by the oz string.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getString("water_unit", "ml").equals("ml")) {
            volume = String.format(HydrationHelper.getLocale(activity), "%.1f", new Object[]{
                    HydrationHelper.mlToOz(servings[position].servingSizeValue)
            }) + activity.getResources().getString(R.string.oz);
        } else {
            // intValue drops any fraction, so a stored 250.7 would print as 250 followed by the ml
            // string.
            volume = String.format(HydrationHelper.getLocale(activity), "%d", new Object[]{
                    Integer.valueOf(servings[position].servingSizeValue.intValue())
            }) + activity.getResources().getString(R.string.ml);
        }
        // A drinkType of 0 adds no suffix. Other types append the drink name in parentheses.
        if (servings[position].drinkType.intValue() != 0) {
            volume = volume + " (" + HydrationHelper.getDrinkTypeName(activity, servings[position].drinkType.intValue()) + ")";
        }
        // image indexes the bottle icon array, so it must lie within its bounds.
        image.setImageResource(HydrationHelper.getBottleIcons()[servings[position].image.intValue()]);
        text.setText(volume);
        ImageView deleteServing = (ImageView) gridView.findViewById(R.id.button_delete);
        // A new listener is attached on every bind, so a recycled cell's delete icon targets the
        // position the cell now shows.
        deleteServing.setOnClickListener(new ServingDeleteClickListener(this, position, deleteServing));
        return gridView;
    }

    Activity activity;
    ServingSize[] servings;
    private int spacing = 2;
}
