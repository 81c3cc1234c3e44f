package com.mirebex.waterapp.pro;

import android.content.Context;
import android.preference.Preference;

/**
 * Opens the website through HydrationHelper. Returning true marks the click as handled.
 */
final class WebsitePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final MoreFragment fragment;
    final Context context;

    WebsitePreferenceClickListener(MoreFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        HydrationHelper.openWebsite(context);
        return true;
    }
}
