package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Handles the Facebook button by passing the Home activity to HydrationHelper.openFacebook.
 */
final class FacebookClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;
    final Home activity;

    FacebookClickListener(MonthlyChartFragment fragment, Home activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HydrationHelper.openFacebook(activity);
    }
}
