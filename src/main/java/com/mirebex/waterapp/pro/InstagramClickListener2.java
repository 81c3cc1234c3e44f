package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Opens the Instagram page through HydrationHelper using the host Home activity when tapped.
 */
final class InstagramClickListener2 implements View.OnClickListener {


    final ChartFragment fragment;
    final Home activity;

    InstagramClickListener2(final ChartFragment fragmentIndicado, Home activity){
        this.fragment = fragmentIndicado;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {

        HydrationHelper.openInstagram(activity);

    }

}
