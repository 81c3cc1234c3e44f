/*
 * Shows and manages the app's settings screen, loaded from R.xml.preferences. onCreate loads the
 * preferences, handles the one-time weight restore and calls applyPreferenceStyles, which colors
 * and sizes titles and summaries, fills summaries from stored values and attaches the listener
 * classes. updateSwitchColors greys out the notification-related rows whenever the notifications
 * switch is off. Between onResume and onPause the fragment listens to SharedPreferences,
 * rescheduling the alarm when a reminder setting changes and restarting Home when the language,
 * colors or theme change.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.mirebex.waterapp.pro.preferences.CustomPreference;
import com.mirebex.waterapp.pro.preferences.SwitchCompatPreference;
import com.mirebex.waterapp.pro.preferences.TimePreference;
import com.mirebex.waterapp.pro.preferences.Weight;

import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

/**
 * The fragment serves as its own SharedPreferences listener, but only while registered in
 * onResume. It is also the item click listener of its list view.
 */
@TargetApi(11)
public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
		AdapterView.OnItemClickListener {
	
	private ListAdapter adapter;
	/**
	 * Assigned in onCreate. BackgroundClickListener and onSharedPreferenceChanged log "Settings"
	 * events through it, so it is null until onCreate has run.
	 */
	com.google.firebase.analytics.FirebaseAnalytics analytics;
	/**
	 * Holds the host activity, captured in onCreate. BackupClickListener, RestoreClickListener and
	 * NotificationChangeListener cast it to Home or pass it to HydrationHelper.
	 */
	Context context;
	private int gridColumns = 4;
	private SettingsInteractionListener listener;
	private AbsListView listView;

	/**
	 * Attaches an empty arguments bundle, because the fragment reads no arguments.
	 */
	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public SettingsFragment() {
		// Required empty public constructor
	}

	/**
	 * Called by NotificationChangeListener and by onSharedPreferenceChanged whenever a reminder
	 * setting changes. The recreate flag only reaches the debug log and never changes what the
	 * method does.
	 */
	final void refreshNotifications(final Context context, boolean recreate) {
		
		// The sound list is enabled only while "sound_enabled" is true. An unset key counts as
		// true.
		findPreference("sound").setEnabled(
				getPreferenceScreen().getSharedPreferences().getBoolean(
						"sound_enabled", true));
		
		// Reschedules the reminder alarm from the values now stored, so a new time, interval or
		// sound setting takes effect at once.
		HydrationHelper.scheduleAlarm(getPreferenceScreen().getSharedPreferences(), context, null);
		
		// This also re-creates and re-attaches every listener object set in applyPreferenceStyles,
		// and re-runs updateSwitchColors.
		applyPreferenceStyles();
		Log.d("NOTISTATUS", String.valueOf(recreate));
	}

	/**
	 * Must run after addPreferencesFromResource. Except for "biuld_syle", every key looked up here
	 * is used without a null check, so a key missing from the XML causes a NullPointerException.
	 */
	private void applyPreferenceStyles() 
	{	
		Activity activity = getActivity();
		int titleSize = (int) getResources().getDimension(R.dimen.list_preference_title);
		
		// The "biuld_syle" category is removed if present. The null check makes later calls
		// harmless, because by then it is already gone.
		PreferenceCategory mCat = (PreferenceCategory) findPreference("biuld_syle");
		if (mCat != null) {
	        getPreferenceScreen().removePreference(mCat);
	    }
		
		PreferenceCategory mCat2 = (PreferenceCategory) findPreference("configuration_category");
		// Each category title is wrapped in a SpannableString and given a span across its full
		// length, from 0 to length(), with flags 0. The span uses the background color, so headers
		// match the chosen theme.
		CharSequence cratesCat = (CharSequence) mCat2.getTitle();
		
		Spannable spanString = new SpannableString(cratesCat);
		spanString.setSpan(new ForegroundColorSpan(HydrationHelper.getBackgroundColor(activity)), 0, spanString.length(), 0);
		
		mCat2.setTitle(spanString);
		
		PreferenceCategory mCat3 = (PreferenceCategory) findPreference("theme_category");		
		cratesCat = (CharSequence) mCat3.getTitle();
		
		spanString = new SpannableString(cratesCat);
		spanString.setSpan(new ForegroundColorSpan(HydrationHelper.getBackgroundColor(activity)), 0, spanString.length(), 0);
		
		mCat3.setTitle(spanString);
			
		PreferenceCategory mCat4 = (PreferenceCategory) findPreference("notification_category");		
		cratesCat = (CharSequence) mCat4.getTitle();
		
		spanString = new SpannableString(cratesCat);
		spanString.setSpan(new ForegroundColorSpan(HydrationHelper.getBackgroundColor(activity)), 0, spanString.length(), 0);
		
		mCat4.setTitle(spanString);
			
		Preference weight = findPreference("weight_dialog");	
		// Row summaries and titles get the text color, and titles also get the absolute size
		// titleSize in pixels. The dimension is truncated to an int, so 17.6 becomes 17.
		CharSequence summary = (CharSequence) weight.getSummary();
		
		Spannable spanStringp = new SpannableString(summary);
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);		
		
		weight.setSummary(spanStringp);
				
		spanStringp = new SpannableString(weight.getTitle());
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		weight.setTitle(spanStringp);
				
		Preference music =  findPreference("app_sound");	
		summary = (CharSequence) music.getSummary();
		
		spanStringp = new SpannableString(summary);
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);		
		
		music.setSummary(spanStringp);
				
		spanStringp = new SpannableString(music.getTitle());
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		music.setTitle(spanStringp);
			
		AmbilWarnaPreference bodyColor =  (AmbilWarnaPreference) findPreference("body_color");		
		// forceSetValue makes each color picker show the color HydrationHelper holds, not only the
		// value the preference itself stored.
		bodyColor.forceSetValue(HydrationHelper.getBackgroundColor(activity));
		
		summary = (CharSequence) bodyColor.getSummary();
		
		spanStringp = new SpannableString(summary);
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);		
		
		bodyColor.setSummary(spanStringp);
				
		spanStringp = new SpannableString(bodyColor.getTitle());
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		bodyColor.setTitle(spanStringp);
				
		AmbilWarnaPreference textColor =  (AmbilWarnaPreference) findPreference("text_color");		
		textColor.forceSetValue(HydrationHelper.getTextColor(activity));
		
		summary = (CharSequence) textColor.getSummary();
		
		spanStringp = new SpannableString(summary);
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);		
		
		textColor.setSummary(spanStringp);
				
		spanStringp = new SpannableString(textColor.getTitle());
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		textColor.setTitle(spanStringp);
		
		Preference theme =  findPreference("original_theme");		
				
		spanStringp = new SpannableString(theme.getTitle());
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(activity)), 0, spanStringp.length(), 0);
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		theme.setTitle(spanStringp);
		
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		
		String intvalue = prefs.getString("interval", "3600000");
		ListPreference frechist = (ListPreference) findPreference("interval");		
		// The interval summary shows the label of the selected entry. getEntry returns null when
		// the stored value matches no entry.
		frechist.setSummary(frechist.getEntry());	
		
		// The stored sound must parse as an integer and be a valid index into
		// HydrationHelper.getUpdateSounds. The default "1" selects the second entry.
		int sound = Integer.parseInt(prefs.getString("sound", "1"));
		
		CustomPreference background =  (CustomPreference) findPreference("background");	
		// A new BackgroundClickListener replaces the earlier one on each call to this method.
		background.setOnPreferenceClickListener(new BackgroundClickListener(this));
		
		spanStringp = new SpannableString(background.getTitle());
		spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanStringp.length(), 0);
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		background.setTitle(spanStringp);
		
		ListPreference mPref = (ListPreference) findPreference("sound");		
		// The same fragment is passed for both constructor parameters of SoundChangeListener.
		mPref.setOnPreferenceChangeListener(new SoundChangeListener(this, this));		
		mPref.setSummary(HydrationHelper.getUpdateSounds(getResources())[sound]);
		
		// The stored times are parsed by HydrationHelper.parseAlarmTime and shown in 12-hour form.
		String startTime = prefs.getString("start_time", "10:00");
		Preference mStartTime = (Preference) findPreference("start_time");				
		// The pattern "hh:mm a" is a zero-padded 12-hour clock plus the default locale's AM/PM
		// marker. For example, a parsed 20:00 shows as "08:00 PM".
		SimpleDateFormat mdf = new SimpleDateFormat("hh:mm a");
		Date time = null;
		time = HydrationHelper.parseAlarmTime(startTime);
		mStartTime.setSummary(mdf.format(time));
		
		String endTime = prefs.getString("end_time", "20:00");
		Preference mEndTime = (Preference) findPreference("end_time");
		
		mdf = new SimpleDateFormat("hh:mm a");;
		time = HydrationHelper.parseAlarmTime(endTime);	
		mEndTime.setSummary(mdf.format(time));
			
		ListPreference mLangPref = (ListPreference) getPreferenceScreen().findPreference("language");
		mLangPref.setSummary(mLangPref.getEntry());
		
		BackupClickListener backupListener = new BackupClickListener(this);
		
		// The backup and restore titles get only the title size, with no color span.
		Preference backup =  findPreference("backup");		
		backup.setOnPreferenceClickListener(backupListener);		
	
		spanStringp = new SpannableString(backup.getTitle());
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		backup.setTitle(spanStringp);
		
		RestoreClickListener restoreListener = new RestoreClickListener(this);
		
		backup =  findPreference("restore_backup");		
		backup.setOnPreferenceClickListener(restoreListener);		
	
		spanStringp = new SpannableString(backup.getTitle());
		spanStringp.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringp.length(), 0);		
		
		backup.setTitle(spanStringp);
		
		SwitchCompatPreference notifications =  (SwitchCompatPreference) findPreference("notifications");	
		// The switch state comes from HydrationHelper, not from the stored preference. The cast requires
		// the host activity to be Home.
		notifications.setChecked(HydrationHelper.areNotificationsEnabled((Home) getActivity()));
		// The listener changes the switch itself, and on every toggle it rewrites the
		// HydrationHelper flag and reschedules the alarm.
		notifications.setOnPreferenceChangeListener(new NotificationChangeListener(this, notifications));	
		
		// This comes last, so the greying reflects the switch state set just above.
		updateSwitchColors();
	}

	/**
	 * Greys or colors five rows to match the notifications switch: notifications, sound_enabled,
	 * start_time, end_time and vibrate_enabled. It is called from applyPreferenceStyles,
	 * onCreateView and onResume, and each call re-reads the current titles and summaries.
	 */
	private void updateSwitchColors() {
		int titleSize = (int) getResources().getDimension(R.dimen.list_preference_title);
		
		SwitchCompatPreference notifications =  (SwitchCompatPreference) findPreference("notifications");	
		SwitchCompatPreference sound =  (SwitchCompatPreference) findPreference("sound_enabled");	
		TimePreference startTime = (TimePreference) findPreference("start_time");
		TimePreference endTime = (TimePreference) findPreference("end_time");
		SwitchCompatPreference vibrate =  (SwitchCompatPreference) findPreference("vibrate_enabled");
		
		
		// Every span is built over the text the preference holds right now, so any spans added by
		// earlier calls are kept in the copy.
		Spannable spanStringp = new SpannableString(notifications.getSummary());
		Spannable spanStringt = new SpannableString(notifications.getTitle());
		
		Spannable spanString2p = new SpannableString(sound.getSummary());
		Spannable spanString2t = new SpannableString(sound.getTitle());
		
		Spannable spanString3p = new SpannableString(startTime.getSummary());
		Spannable spanString3t = new SpannableString(startTime.getTitle());
		
		Spannable spanString4p = new SpannableString(endTime.getSummary());
		Spannable spanString4t = new SpannableString(endTime.getTitle());
		
		Spannable spanString5p = new SpannableString(vibrate.getSummary());
		Spannable spanString5t = new SpannableString(vibrate.getTitle());
		
		// When the switch is checked the rows use HydrationHelper's text color. When it is off
		// they use R.color.light_gray, so the dependent settings look inactive.
		if (notifications.isChecked())
		{
			spanStringp.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanStringp.length(), 0);
			spanStringt.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanStringt.length(), 0);
			
			spanString2p.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString2p.length(), 0);
			spanString2t.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString2t.length(), 0);
			
			spanString3p.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString3p.length(), 0);
			spanString3t.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString3t.length(), 0);
			
			spanString4p.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString4p.length(), 0);
			spanString4t.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString4t.length(), 0);
			
			spanString5p.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString5p.length(), 0);
			spanString5t.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spanString5t.length(), 0);
		}
		else {
			spanStringp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanStringp.length(), 0);
			spanStringt.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanStringt.length(), 0);
			
			spanString2p.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString2p.length(), 0);
			spanString2t.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString2t.length(), 0);
			
			spanString3p.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString3p.length(), 0);
			spanString3t.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString3t.length(), 0);
			
			spanString4p.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString4p.length(), 0);
			spanString4t.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString4t.length(), 0);
			
			spanString5p.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString5p.length(), 0);
			spanString5t.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString5t.length(), 0);
			
			spanString5p.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString5p.length(), 0);
			spanString5t.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.light_gray)), 0, spanString5t.length(), 0);
		}
		
	
			
		// The title size is applied whichever color branch ran.
		spanStringt.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanStringt.length(), 0);
		spanString2t.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanString2t.length(), 0);		
		spanString3t.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanString3t.length(), 0);
		spanString4t.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanString4t.length(), 0);
		spanString5t.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanString5t.length(), 0);		
		
		spanString5t.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanString5t.length(), 0);		
							
		// The styled text takes effect only when written back through setSummary and setTitle.
		notifications.setSummary(spanStringp);
		notifications.setTitle(spanStringt);
		
		sound.setSummary(spanString2p);
		sound.setTitle(spanString2t);
		
		startTime.setSummary(spanString3p);
		startTime.setTitle(spanString3t);
		
		endTime.setSummary(spanString4p);
		endTime.setTitle(spanString4t);
		
		vibrate.setSummary(spanString5p);
		vibrate.setTitle(spanString5t);
	}

	@Override
	public final void onAttach(final Activity activity) {
		// The host activity must implement SettingsInteractionListener. Otherwise attaching fails
		// with a ClassCastException naming the activity.
		super.onAttach(activity);
		try {
			listener = (SettingsInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before applyPreferenceStyles runs, because listeners created there read this
		// field.
		context = getActivity();
		analytics = com.google.android.gms.measurement.internal.ca.a(getActivity()).i;
		
		// Loading the XML must come before any findPreference call in this class, because
		// otherwise those lookups return null.
		addPreferencesFromResource(R.xml.preferences);
		
		// On the first run, Weight is marked restorePending before activateGoogleFit is called, so
		// the flag is already set while that call runs.
		if (HydrationHelper.isFirstTime(getActivity())) {
			Weight restore = (Weight) findPreference("weight_dialog");
			restore.restorePending = true;
			restore.activateGoogleFit();
		}
		// The flag is cleared unconditionally, so the first-run block above runs once.
		HydrationHelper.setFirstTime(getActivity(), false);
		
		applyPreferenceStyles();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// The language preference defaults to "en_EN" and is passed to HydrationHelper.setLanguage
		// before the layout is inflated.
		String lang = sharedPrefs.getString("language", "en_EN");
		HydrationHelper.setLanguage(getActivity(), lang);
		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);
		// The layout must contain a view with id android.R.id.list that is an AbsListView, or this
		// cast fails.
		listView = (AbsListView) view.findViewById(android.R.id.list);

		listView.setAdapter(adapter);
		((AdapterView<ListAdapter>) listView)
				.setOnItemClickListener(this);
		
		// onCreate has already called setFirstTime(false). The show-weight flag is cleared before
		// the restore starts, so a later onCreateView does not trigger it again.
		if (HydrationHelper.isShowWeight(getActivity()) && !HydrationHelper.isFirstTime(getActivity())) {
			HydrationHelper.setShowWeight(getActivity(), false);
			Weight restore = (Weight) findPreference("weight_dialog");
			restore.restorePending = true;
			restore.activateGoogleFit();
		}
		
		// The screen background uses the same color that applyPreferenceStyles gives the category
		// titles.
		view.setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
		
		updateSwitchColors();
		
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
	
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// The reference taken in onAttach is dropped here, so the detached activity is no longer
		// held.
		listener = null;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		
	}
	

	/**
	 * Unregistering mirrors the registration in onResume, so changes made while paused reach no
	 * handler here.
	 */
	@Override
	public final void onPause() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// Re-read on every resume so the switch matches HydrationHelper even if notifications changed
		// while the screen was paused.
		SwitchCompatPreference notifications =  (SwitchCompatPreference) findPreference("notifications");	
		// setChecked may write the stored value, but registration happens only afterwards, so this
		// call does not reach onSharedPreferenceChanged.
		notifications.setChecked(HydrationHelper.areNotificationsEnabled((Home) getActivity()));
		
		updateSwitchColors();
		
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onSharedPreferenceChanged(
			final SharedPreferences sharedPreferences, final String key) {
		Activity activity = getActivity();
		boolean recreate = false;
		// Changes to any of the six reminder keys reschedule the alarm and restyle the screen
		// through refreshNotifications.
		if (key.equals("start_time") || key.equals("end_time")
				|| key.equals("interval") || key.equals("sound")
				|| key.equals("sound_enabled") || key.equals("vibrate_enabled")) {
			refreshNotifications(activity, true);
		}
		if (key.equals("language")) {
			// The new language is applied through HydrationHelper, and Home is then restarted
			// below so the change shows.
			HydrationHelper.setLanguage(activity,
					sharedPreferences.getString("language", "en_EN"));
			recreate = true;
		} else if (key.equals("body_color")) {
			recreate = true;	
			
			// Color changes are logged as "Settings" events and copied into HydrationHelper. A
			// missing stored value reads as 0.
			Bundle bundle = new Bundle();
			bundle.putString("Action", "ChangeBodyColor");
			analytics.logEvent("Settings", bundle);
			
			HydrationHelper.setBackgroundColor(activity, sharedPreferences.getInt("body_color", 0));
		} else if (key.equals("text_color")) {
			recreate = true;	
			
			Bundle bundle = new Bundle();
			bundle.putString("Action", "ChangeTextColor");
			analytics.logEvent("Settings", bundle);
			
			HydrationHelper.setTextColor(activity, sharedPreferences.getInt("text_color", 0));
		} else if (key.equals("original_theme")) {
			// Only switching the original theme on resets the colors, to R.color.blue_background
			// and R.color.black, and then syncs both pickers. Switching it off leaves the colors
			// alone and does not restart Home.
			if (sharedPreferences.getBoolean("original_theme", true))
			{
				recreate = true;
				
		
				HydrationHelper.setBackgroundColor(activity, activity.getResources().getColor(R.color.blue_background));
				HydrationHelper.setTextColor(activity, activity.getResources().getColor(R.color.black));
				
				AmbilWarnaPreference txtColor = (AmbilWarnaPreference) findPreference("text_color");
				txtColor.forceSetValue(HydrationHelper.getTextColor(activity));
				
				AmbilWarnaPreference bkColor = (AmbilWarnaPreference) findPreference("body_color");
				bkColor.forceSetValue(HydrationHelper.getBackgroundColor(activity));
				
				SwitchCompatPreference version = (SwitchCompatPreference) findPreference("original_theme");
				version.setChecked(true);
			}
		}
		
		if (recreate)
		{
			// A custom color turns the original theme off. This setChecked(false) fires this
			// handler again with the key "original_theme", which reads false and so does nothing,
			// before the restart below.
			if (key.equals("body_color") || key.equals("text_color"))
			{
				TwoStatePreference version = (TwoStatePreference) findPreference("original_theme");
				version.setChecked(false);
			}
			// Home is finished and started again so the new colors or language apply everywhere.
			// The restart passes current from HydrationHelper.getArabicIndex() and showMessage false.
			activity.finish();
			
			// Starts a new Home with the extras "current" and "showMessage".
			Intent i = new Intent(activity, Home.class);
			i.putExtra("current", HydrationHelper.getArabicIndex());
			i.putExtra("showMessage", false);
			startActivity(i);
		}
	}
}
