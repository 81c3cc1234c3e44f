package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Handles the Twitter button by passing the Home activity to HydrationHelper.openTwitter.
 */
final class TwitterClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;
    final Home activity;

    TwitterClickListener(MonthlyChartFragment fragment, Home activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HydrationHelper.openTwitter(activity);
    }
}
