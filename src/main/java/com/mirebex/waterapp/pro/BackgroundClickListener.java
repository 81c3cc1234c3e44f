/*
 * Handles a click on the background preference of SettingsFragment. It logs a "Settings" analytics
 * event with Action "ChangeBackground" and then opens HydrationHelper's cards dialog on the host
 * activity.
 */
package com.mirebex.waterapp.pro;

import android.os.Bundle;
import android.preference.Preference;

final class BackgroundClickListener implements Preference.OnPreferenceClickListener {
   
    private final SettingsFragment fragment;

    BackgroundClickListener(SettingsFragment settingsFragment) {
        super();
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
    	Bundle bundle = new Bundle();
        bundle.putString("Action", "ChangeBackground");
        // fragment.analytics is only assigned in SettingsFragment.onCreate, so this click depends
        // on that having run.
        fragment.analytics.logEvent("Settings", bundle);
        
        // The host activity is cast to Home, so this throws ClassCastException under any other
        // activity.
        HydrationHelper.showCardsDialog((Home) fragment.getActivity(), HydrationHelper.getArabicIndex());
        // Returning false marks the click as not consumed, so the preference's default click
        // handling still runs after the dialog opens.
        return false;
    }
}
