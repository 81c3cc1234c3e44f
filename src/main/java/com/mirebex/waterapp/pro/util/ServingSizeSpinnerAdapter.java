/*
 * Spinner adapter whose items are drawable resource ids, shown as icons both in the closed spinner
 * and in its drop-down. Both views come from one helper that inflates spinner_serving_size_icon or
 * reuses the recycled view, then sets the icon for the position.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mirebex.waterapp.pro.R;

public final class ServingSizeSpinnerAdapter extends ArrayAdapter<Integer> {
    public ServingSizeSpinnerAdapter(Context context, Integer[] resources) {
        // ArrayAdapter gets the same array, so getCount and getItem follow it; its layout id goes
        // unused because both view methods are overridden.
        super(context, R.layout.spinner_serving_size_icon, resources);
        this.context = context;
        icons = resources;
    }

    private View getSpinnerView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_serving_size_icon, parent, false);
        }
        ((ImageView) view.findViewById(R.id.spinner_icon)).setImageResource(icons[position]);
        return view;
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent);
    }

    private Context context;
    private Integer[] icons;
}
