/*
 * Handles one of the weekly screen's buttons by passing the Home activity given at construction to
 * HydrationHelper.openInstagram; the listener itself keeps no other state.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class WeeklyInstagramClickListener implements View.OnClickListener {


    final ChartFragment fragment;
    final Home activity;

    WeeklyInstagramClickListener(final ChartFragment fragment, Home activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {

        HydrationHelper.openInstagram(activity);

    }

}
