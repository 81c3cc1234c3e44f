/*
 * Adapter over the DrinkEntry list passed in, held by reference rather than copied. Each bind
 * reuses or inflates a today_list_item row and fills its icon, amount text and time, coloured per
 * the fragment's activity.
 */
package com.mirebex.waterapp.pro.util;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

import java.util.List;

/**
 * Rows of the shown day's drinks: amount, drink type and time. A drink with a water percentage
 * also shows the water it counts for, e.g. "250ml (Tea) = 220ml".
 */
public final class DrinkEntryAdapter extends BaseAdapter {
    public DrinkEntryAdapter(Fragment fragment, List<DrinkEntry> entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    public final Object getItem(int position) {
        return entries.get(position);
    }

    public final long getItemId(int position) {
        // The Integer id is unboxed, so an entry with a null id throws here.
        return entries.get(position).id;
    }

    public final int getCount() {
        return entries.size();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is; its views are looked up again below.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.today_list_item, parent, false);
        }
        DrinkEntry entry = entries.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView amount = (TextView) view.findViewById(R.id.entry_amount);
        TextView time = (TextView) view.findViewById(R.id.entry_time);
        // Example: serving "250", units "ml", label "(Tea)", percentage set, quantity "220" gives
        // "250ml (Tea) = 220ml".
        String text = entry.servingText + entry.units;
        // An empty label adds nothing, not even the space.
        if (!entry.drinkTypeLabel.isEmpty()) {
            text = text + " " + entry.drinkTypeLabel;
        }
        if (entry.hasPercentage) {
            text = text + " = " + entry.quantityText + entry.units;
        }
        icon.setImageDrawable(entry.icon);
        amount.setText(text);
        time.setText(entry.time);
        // Colours are reapplied on every bind because a recycled row keeps whatever it was last
        // given.
        amount.setTextColor(HydrationHelper.getTextColor(fragment.getActivity()));
        time.setTextColor(HydrationHelper.getTextColor(fragment.getActivity()));
        return view;
    }

    private Fragment fragment;
    private List<DrinkEntry> entries;
}
