package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Opens the Facebook page through HydrationHelper using the host Home activity when tapped.
 */
final class FacebookClickListener2 implements View.OnClickListener {


    final ChartFragment fragment;
    final Home activity;

    FacebookClickListener2(final ChartFragment fragmentIndicado, Home activity){
        this.fragment = fragmentIndicado;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {

        HydrationHelper.openFacebook(activity);

    }

}
