/*
 * Builds the "more" settings screen from the more_preferences XML. onCreate loads the XML, drops
 * the "biuld_syle" category and a fixed set of entries from "more_category", and wires contact,
 * website and disclaimer listeners. It also fills in the version summary and sizes each entry
 * title from a dimension resource. onCreateView inflates the layout and stores rootView, which
 * onResume needs for its background colour. onResume rebuilds the category and entry titles from
 * string resources each time the fragment comes back. The gift entry is kept in a field so both
 * onCreate and onResume can remove it.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows preference options.
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MoreFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemClickListener {
    private AbsListView listView;
    private View rootView;
    /**
     * Looked up once in onCreate and removed again on every onResume.
     * PreferenceGroup.removePreference returns false for a preference that is no longer a child,
     * so the repeated removal has no effect.
     */
    private Preference giftPreference;
    private ListAdapter adapter;

    /**
     * Removes unnecessary preference items.
     *
     * @param preference the preference to remove
     */
    private void removeFromCategory(Preference preference) {
        getActivity();

        // Remove from screen
        PreferenceCategory preferenceCategory =
                (PreferenceCategory) findPreference("more_category");

        // findPreference returns null when the key is not in the hierarchy, and this check skips
        // that case. The category itself is cast and used without a check, so "more_category" must
        // exist in the loaded XML.
        if (preference != null) {
            preferenceCategory.removePreference(preference);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every findPreference call below searches the hierarchy this call builds, so it has to
        // come first.
        addPreferencesFromResource(R.xml.more_preferences);
        Context activity = getActivity();
        // getDimension returns pixels as a float and the cast truncates, so 16.8 px becomes 16.
        // The one-argument AbsoluteSizeSpan constructors below read this value as pixels.
        final Integer titleTextSize = (int) getResources()
                .getDimension(R.dimen.list_preference_title);

        // Remove build style
        PreferenceCategory preferenceCategory =
                (PreferenceCategory) findPreference("biuld_syle");

        // Removes the whole category and its children from the screen when the key is present.
        if (preferenceCategory != null)
            getPreferenceScreen().removePreference(preferenceCategory);

        // Get preference category more
        preferenceCategory =
                (PreferenceCategory) findPreference("more_category");

        Spannable titleSpan = new SpannableString(
                preferenceCategory.getTitle());

        // Colours the full category heading with the app's current background colour. The span
        // covers index 0 to length.
        titleSpan.setSpan(new ForegroundColorSpan(
                        HydrationHelper.getBackgroundColor(activity)), 0,
                titleSpan.length(), 0);

        preferenceCategory.setTitle(titleSpan);

        // Get all preference
        Preference ieatwell = findPreference("ieatwell");
        // Each of these keys is taken out of "more_category" below, so none of them appears on
        // screen.
        Preference timerFit = findPreference("timer_fit");
        Preference bodyTasticBurpees = findPreference("body_tastic_burpees");
        Preference sitHealth = findPreference("sit_health");
        Preference swissLight = findPreference("swiss_light");
        Preference bodyTasticSquats = findPreference("body_tastic_squats");
        Preference bodyTasticAbs = findPreference("body_tastic_abs");
        Preference bodyTasticPushups = findPreference("body_tastic_pushups");

        preferenceCategory.removePreference(ieatwell);
        preferenceCategory.removePreference(timerFit);
        preferenceCategory.removePreference(bodyTasticBurpees);
        preferenceCategory.removePreference(sitHealth);
        preferenceCategory.removePreference(swissLight);
        preferenceCategory.removePreference(bodyTasticSquats);
        preferenceCategory.removePreference(bodyTasticAbs);
        preferenceCategory.removePreference(bodyTasticPushups);

        // Title do you find
        ContactPreferenceClickListener contactPreferenceClickListener = new
                ContactPreferenceClickListener(this, activity);

        // "do_you_find" sends the contact e-mail, "want_to_know" opens the website and
        // "disclaimer" shows the disclaimer. Keep each key paired with its listener.
        Preference doYouFindPreference =
                findPreference("do_you_find");

        // Both this listener and the two below receive this fragment and the activity context.
        doYouFindPreference.setOnPreferenceClickListener(
                contactPreferenceClickListener);

        Spannable doYouFindSpannable =
                new SpannableString(doYouFindPreference.getTitle());

        // Wraps the existing XML title so that only its size changes. The same pattern is applied
        // to each titled entry that follows.
        doYouFindSpannable.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, doYouFindSpannable.length(), 0);

        doYouFindPreference.setTitle(doYouFindSpannable);

        // Title want to know
        WebsitePreferenceClickListener websitePreferenceClickListener = new
                WebsitePreferenceClickListener(this, activity);

        Preference wantToKnowPreference =
                findPreference("want_to_know");

        wantToKnowPreference.setOnPreferenceClickListener(
                websitePreferenceClickListener);

        Spannable wantToKnowSpannable =
                new SpannableString(wantToKnowPreference.getTitle());

        wantToKnowSpannable.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, wantToKnowSpannable.length(), 0);

        wantToKnowPreference.setTitle(wantToKnowSpannable);

        // Title disclaimer
        DisclaimerPreferenceClickListener disclaimerPreferenceClickListener = new
                DisclaimerPreferenceClickListener(this, activity);

        Preference disclaimerPreference =
                findPreference("disclaimer");

        disclaimerPreference.setOnPreferenceClickListener(
                disclaimerPreferenceClickListener);

        Spannable disclaimerSpan = new SpannableString(
                disclaimerPreference.getTitle());

        disclaimerSpan.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, disclaimerSpan.length(), 0);

        disclaimerPreference.setTitle(disclaimerSpan);

        // Set version app
        try {
            Preference versionPreference = findPreference("version");
            // Flag 0 asks for no extra package data, because only versionName is read for the
            // summary.
            versionPreference.setSummary(activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionName);
            Spannable versionSpan = null;
            versionSpan = new SpannableString(
                    versionPreference.getTitle());

            versionSpan.setSpan(new AbsoluteSizeSpan(
                            titleTextSize), 0, versionSpan.length(), 0);
            versionPreference.setTitle(versionSpan);

        }

        catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the version title resize later in the try block is skipped.
            // onResume still sets that title.
            e.printStackTrace();
        }

        // Get the gift preference and remove it
        giftPreference = findPreference("your_gift");
        // Removed at creation so the entry is hidden from the first draw.
        removeFromCategory(giftPreference);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the root layout
        rootView = inflater
                .inflate(R.layout.fragment_more_settings, container, false);

        // The layout must contain an AbsListView with android.R.id.list, the id PreferenceFragment
        // uses to bind its preference rows.
        listView = (AbsListView) rootView.findViewById(android.R.id.list);
        // Set the adapter
        listView.setAdapter(adapter);

        // Set OnItemClickListener so we can be notified on item clicks
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runtime.gc only suggests a collection to the VM, and it runs after the superclass has
        // finished its teardown.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, so change callbacks stop as the fragment leaves the
        // foreground.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set background color
        rootView.setBackgroundColor(HydrationHelper
                .getBackgroundColor(getActivity()));

        final Integer titleTextSize = (int) getResources()
                .getDimension(R.dimen.list_preference_title);

        // Get preference category more
        PreferenceCategory preferenceCategory =
                (PreferenceCategory) findPreference("more_category");

        // The heading is rebuilt from R.string.more rather than from the current title, so both
        // the text and the colour come from current resources.
        Spannable titleSpan = new SpannableString(
                getString(R.string.more));

        titleSpan.setSpan(new ForegroundColorSpan(
                        HydrationHelper.getBackgroundColor(getActivity())), 0,
                titleSpan.length(), 0);

        preferenceCategory.setTitle(titleSpan);

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Set version title
        final Preference version = findPreference("version");
        // Titles are rebuilt from string resources on each resume, replacing the spans set in
        // onCreate with freshly sized ones.
        Spannable versionSpan = new SpannableString(getString(R.string.version));
        versionSpan.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, versionSpan.length(), 0);
        version.setTitle(versionSpan);

        Preference disclaimer = findPreference("disclaimer");
        Spannable disclaimerSpan = new SpannableString(getString(R.string.disclaimer_title));
        disclaimerSpan.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, disclaimerSpan.length(), 0);
        disclaimer.setTitle(disclaimerSpan);

        // Set do you find
        Preference doYouFindPreference =
                findPreference("do_you_find");

        Spannable doYouFindSpannable = new SpannableString(getString(R.string.do_you_find));

        doYouFindSpannable.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, doYouFindSpannable.length(), 0);

        doYouFindPreference.setTitle(doYouFindSpannable);

        // Set want to know
        Preference wantToKnowPreference =
                findPreference("want_to_know");

        Spannable wantToKnowSpannable =
                new SpannableString(getString(R.string.want_to_know));

        wantToKnowSpannable.setSpan(new AbsoluteSizeSpan(
                        titleTextSize), 0, wantToKnowSpannable.length(), 0);

        wantToKnowPreference.setTitle(wantToKnowSpannable);
        // Same gift preference as in onCreate; removeFromCategory skips a null value.
        removeFromCategory(giftPreference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }
}
