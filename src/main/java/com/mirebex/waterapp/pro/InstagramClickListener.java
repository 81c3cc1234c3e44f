package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Handles the Instagram button by passing the Home activity to HydrationHelper.openInstagram.
 */
final class InstagramClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;
    final Home activity;

    InstagramClickListener(MonthlyChartFragment fragment, Home activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HydrationHelper.openInstagram(activity);
    }
}
