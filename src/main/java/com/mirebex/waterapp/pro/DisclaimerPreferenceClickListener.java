/*
 * Built with a MoreFragment and a Context; each click passes that Context to
 * HydrationHelper.showDisclaimer, and nothing is kept or changed between clicks.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.preference.Preference;

/**
 * Shows the disclaimer through HydrationHelper. Returning true marks the click as handled.
 */
final class DisclaimerPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final MoreFragment fragment;
    final Context context;


    DisclaimerPreferenceClickListener(MoreFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The clicked preference argument is not read; the disclaimer depends only on the stored
        // Context.
        HydrationHelper.showDisclaimer(context);
        return true;
    }
}
