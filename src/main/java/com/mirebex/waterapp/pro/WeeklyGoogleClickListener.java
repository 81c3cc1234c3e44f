/*
 * Handles one of the weekly screen's buttons by passing the Home activity given at construction to
 * HydrationHelper.openGooglePlus; the listener keeps no other state.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class WeeklyGoogleClickListener implements View.OnClickListener {


    final ChartFragment fragment;
    final Home activity;

    WeeklyGoogleClickListener(final ChartFragment fragment, Home activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {

        HydrationHelper.openGooglePlus(activity);

    }

}
