/*
 * Renders drawer rows from a list of DrawerItem objects, each with an optional icon and a title in
 * the theme text color. ArrayAdapter gets resource 0 because getView inflates drawer_list_item
 * itself and never takes the default text view path.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

import java.util.List;

public final class DrawerListAdapter extends ArrayAdapter {
    public DrawerListAdapter(Context context, List list) {
        super(context, 0, list);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // With a null root the row layout's own root layout params are ignored, and the list
            // supplies default ones.
            view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_list_item, null);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        Log.d("TEXTOSIZE", "" + name.getTextSize());
        // Every list element must be a DrawerItem, or this cast throws ClassCastException.
        DrawerItem item = (DrawerItem) getItem(position);
        // Items without a positive icon resource get the icon set to GONE, so a recycled icon
        // never shows on them.
        if (item.iconRes > 0) {
            icon.setImageResource(item.iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        name.setText(item.title);
        name.setTextColor(HydrationHelper.getTextColor(view.getContext()));
        return view;
    }
}
