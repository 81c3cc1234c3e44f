package com.mirebex.waterapp.pro;

import android.content.Context;
import android.preference.Preference;

/**
 * Sends the contact email through HydrationHelper. Returning true marks the click as handled.
 */
final class ContactPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final MoreFragment fragment;
    final Context context;


    ContactPreferenceClickListener(MoreFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        HydrationHelper.sendContactEmail(context);
        return true;
    }
}
