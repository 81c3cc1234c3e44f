/*
 * Adapts an array of AppInfo to list rows that show each app's title and icon in the theme text
 * and background colors. getCount and getItem read the array directly, so positions run from 0 to
 * length minus one and follow array order.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

public final class AppListAdapter extends BaseAdapter {
    public AppListAdapter(Context context, AppInfo[] apps) {
        this.context = context;
        this.apps = apps;
    }

    public final Object getItem(int position) {
        return apps[position];
    }

    public final int getCount() {
        return apps.length;
    }

    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // attachToRoot is false because the list attaches the row itself; the parent only
            // supplies layout params.
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.aqualert_app_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.title_app)).setText(apps[position].title);
        ((TextView) view.findViewById(R.id.title_app)).setTextColor(HydrationHelper.getTextColor(context));
        view.findViewById(R.id.fragment1).setBackgroundColor(HydrationHelper.getBackgroundColor(context));
        view.findViewById(R.id.icon_app).setVisibility(View.VISIBLE);
        // The icon is set as the view's background, so it is stretched to the view's bounds rather
        // than scaled like an image.
        view.findViewById(R.id.icon_app).setBackground(apps[position].icon);
        return view;
    }

    private Context context;
    private AppInfo[] apps;
}
