/*
 * Logs a "Pro" event with Action "BuyWithoutAds" through the fragment's analytics, then opens the
 * store page with an ACTION_VIEW intent. analytics is set in onCreateView, the same place that
 * attaches this listener.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

final class ProClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;

    ProClickListener(MonthlyChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle proClick = new Bundle();
        proClick.putString("Action", "BuyWithoutAds");
        fragment.analytics.logEvent("Pro", proClick);

        Uri url = Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.pro");


        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, url);
        fragment.startActivity(launchBrowser);
    }
}
