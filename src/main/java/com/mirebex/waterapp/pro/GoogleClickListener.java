package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Handles the Google button by passing the Home activity to HydrationHelper.openGooglePlus.
 */
final class GoogleClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;
    final Home activity;


    GoogleClickListener(MonthlyChartFragment fragment, Home activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HydrationHelper.openGooglePlus(activity);
    }
}
