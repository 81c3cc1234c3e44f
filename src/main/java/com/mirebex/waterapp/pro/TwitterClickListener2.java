package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Opens the Twitter page through HydrationHelper using the host Home activity when tapped.
 */
final class TwitterClickListener2 implements View.OnClickListener {


    final ChartFragment fragment;
    final Home activity;

    TwitterClickListener2(final ChartFragment fragmentIndicado, Home activity){
        this.fragment = fragmentIndicado;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {

        HydrationHelper.openTwitter(activity);

    }

}
