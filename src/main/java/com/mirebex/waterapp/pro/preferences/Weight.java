/*
 * Dialog preference that edits the hydration profile: weight and its unit, activity, gender with
 * pregnancy and breastfeeding, hot day, water unit, a goal field and the Google Fit switch.
 * onBindDialogView fills each control from HydrationHelper.getPreferenceSnapshot, then attaches
 * listeners that call HydrationHelper.populateWeightSpinners on dialogView as the user edits;
 * dialogView is the state those listeners share with this class. onDialogClosed saves the controls
 * on a positive result, refreshes the large widget and the Home goal text, and finishes a pending
 * first-run step when restorePending is set. Both methods cast the context to Home, so it must be
 * that activity.
 */
package com.mirebex.waterapp.pro.preferences;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Spinner;

import com.google.android.gms.measurement.internal.ca;
import com.mirebex.waterapp.pro.AqualertWidgetProvider;
import com.mirebex.waterapp.pro.Home;
import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

import java.util.ArrayList;
import java.util.List;

public class Weight extends DialogPreference
{
	/**
	 * When true, the next onDialogClosed runs the first-run finish and then clears the flag.
	 */
	public boolean restorePending = false;
	/**
	 * This is the root of the bound dialog, which every listener reads, so it is valid only after
	 * onBindDialogView.
	 */
	View dialogView;
	com.google.firebase.analytics.FirebaseAnalytics analytics;
	
	public Weight(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void activateGoogleFit()
	{
		// onClick opens the dialog, and DialogPreference binds the dialog view synchronously, so
		// the lookup below has a view to search.
		this.onClick();
		if (HydrationHelper.isFirstTime(getContext()))
		{
			CheckBox gfitActivate = (CheckBox) dialogView.findViewById(R.id.googleFitActivate);
			// Ticking the box fires the GoogleFitToggleListener attached during binding.
			gfitActivate.setChecked(true);
		}
	}
	
	@Override
	protected void onBindDialogView(View view)
	{
		dialogView = view;
	
		ca gms = ca.a(getContext());
		analytics = gms.i;

        final Spinner spinPounds = (Spinner) dialogView.findViewById(R.id.weight_number);
        // One helper instance is shared by all the listeners created below.
        final HydrationHelper hydrationHelper = new HydrationHelper();
        final Home homePage = (Home)getContext();

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

		CheckBox googleFitActivate = (CheckBox) dialogView.findViewById(R.id.googleFitActivate);
		// The initial Google Fit state also decides, further down, which controls are editable.
		Boolean googleFitActive = HydrationHelper.isGoogleFitActive(dialogView.getContext());
		googleFitActivate.setChecked(googleFitActive);
	       final Spinner spinner = (Spinner) dialogView.findViewById(R.id.activity_spinner);

    	final Spinner water_unit = (Spinner) dialogView.findViewById(R.id.water_unit_spinner);
       	final Spinner weight_type = (Spinner) dialogView.findViewById(R.id.weight_type_spinner);
       
       	String[] weightUnits = getContext().getResources().getStringArray(R.array.weight_units);
       	
       	// Creating an ArrayAdapter using the string array and a default spinner layout
       	ArrayAdapter<String> weight_adapter = new ArrayAdapter<String>(dialogView.getContext(), android.R.layout.simple_spinner_item, weightUnits);
       	
    	// Specify the layout to use when the list of choices appears
    	weight_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       	
    	// Apply the adapter to the spinner
       	weight_type.setAdapter(weight_adapter);

        // Snapshot indices used here: 0 weight, 1 weight unit ("lb", "st" or another), 2 activity
        // position, 3 water unit, 4 goal number, 5 a flag that hides pregnancy and breastfeeding,
        // 6 pregnancy, 7 breastfeeding, 8 hot day.
        Object[] settings = HydrationHelper.getPreferenceSnapshot(dialogView.getContext());
        // Maps the unit string to its position in R.array.weight_units; any string other than "lb"
        // or "st" falls to 0.
        Integer unitNo=0;
        if (settings[1].equals("lb"))
        	unitNo=1;
        else if (settings[1].equals("st"))
        	unitNo=2;

        weight_type.setSelection(unitNo,true);

        // Ranges per unit: whole numbers 20 to 250 (231 entries) for the default unit, 40 to 400
        // (361) for lb, and 5.0 to 30.0 in steps of 0.1 (about 251) for st.
        List<String> values = new ArrayList<String>();
        int minRange=20;
        int maxRange=250;
        
        if (settings[1].equals("lb"))
        {
        	minRange=40;
        	maxRange=400;
        }
        
        else if (settings[1].equals("st"))
        {
        	minRange=5;
        	maxRange=30;
        }
        
		if (!settings[1].equals("st"))
		{
        	for (int i = minRange; i <= maxRange; i++) 
        	{
				// Formatting with the app locale keeps the entries in the same form as
				// comparableString below.
				String sDispWeight = String.format(HydrationHelper.getLocale(dialogView.getContext()),"%d", i);

				//The total number range for the given weight
                values.add(sDispWeight);
		    }
		}
			
		else
		{
		    // Each float step is shown with one decimal, for example 5.0, 5.1, 5.2.
		    for (float i = minRange; i <= maxRange; i = (float) (i + 0.1))
		    {
				String sDispWeight = String.format(HydrationHelper.getLocale(dialogView.getContext()), "%.1f", i*1.0);
				values.add(sDispWeight);
		    }
		}

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogView.getContext(), android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);     
		spinPounds.setAdapter(adapter);
		//Set the default value where user weight is
        String stringWeight = "" + settings[0];
        Double weightDouble = Double.valueOf(stringWeight);
        String comparableString = "";

        if (!settings[1].equals("st"))
        	comparableString = String.format(HydrationHelper.getLocale(dialogView.getContext()), "%d", weightDouble.intValue());
		else
			comparableString = String.format(HydrationHelper.getLocale(dialogView.getContext()), "%.1f", weightDouble);

		// getPosition compares by equals, so the string must use the same locale and pattern as
		// the list; a weight outside the range gives -1.
		int position = adapter.getPosition(comparableString);

		spinPounds.setSelection(position, true);
        spinner.setSelection((Integer) settings[2],true);
        final CheckBox pregnBox = (CheckBox) dialogView.findViewById(R.id.activity_pregnancy);
        
        // When settings[5] is true, both boxes are hidden and the gender spinner goes to 0;
        // otherwise they show and gender goes to 1, matching GenderSelectListener.
        if (!((Boolean)settings[5]))
        	pregnBox.setVisibility(View.VISIBLE);
        else
        	pregnBox.setVisibility(View.GONE);
        // Checked states are restored before the listeners are attached, so restoring them
        // triggers no recompute.
        pregnBox.setChecked((Boolean) settings[6]);
        pregnBox.setOnCheckedChangeListener(new PregnancyCheckListener(this, hydrationHelper));
        final CheckBox breastFeedBox = (CheckBox) dialogView.findViewById(R.id.activity_breastfeeding);
        
        if (!((Boolean)settings[5]))
        	breastFeedBox.setVisibility(View.VISIBLE);
        else
        	breastFeedBox.setVisibility(View.GONE);

        breastFeedBox.setChecked((Boolean) settings[7]);
        breastFeedBox.setOnCheckedChangeListener(new BreastfeedingCheckListener(this, hydrationHelper));
        final Spinner genderSpinner = (Spinner) dialogView.findViewById(R.id.gender_spinner);

        if ((Boolean) settings[5])
        	genderSpinner.setSelection(0, true);
        else
        	genderSpinner.setSelection(1, true);

        genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this, pregnBox, view, breastFeedBox, hydrationHelper));

        CheckBox hotDayBox = (CheckBox) dialogView.findViewById(R.id.hot_day);
        hotDayBox.setChecked((Boolean) settings[8]);
        hotDayBox.setOnCheckedChangeListener(new HotDayCheckListener(this, hydrationHelper));
        // Water unit position 1 stands for "oz", and 0 for any other value.
        water_unit.setSelection(settings[3].equals("oz") ? 1 : 0, true);

        final EditText backupGoal = (EditText) dialogView.findViewById(R.id.water_intake_id);
        backupGoal.setText(Integer.toString((Integer) settings[4]));

        // app_sound, default true, controls the click sound of the spinners.
        Boolean appSoundEnabled = sharedPref.getBoolean("app_sound", true);

        water_unit.setSoundEffectsEnabled(appSoundEnabled);
        water_unit.setOnItemSelectedListener(new WaterIntakeSelectListener(this, hydrationHelper));
        
        weight_type.setSoundEffectsEnabled(appSoundEnabled);     
        // A weight unit change rebuilds the weight list and also moves the water unit spinner.
        weight_type.setOnItemSelectedListener(new WeightUnitSelectListener(this, spinPounds, water_unit, homePage, hydrationHelper));
        
        //Activity spinner listener part
        spinner.setSoundEffectsEnabled(appSoundEnabled);
        spinner.setOnItemSelectedListener(new ActivitySelectListener(this, homePage, hydrationHelper));

        //Listener for the weight spinner
        spinPounds.setSoundEffectsEnabled(appSoundEnabled);
        
		spinPounds.setOnItemSelectedListener(new WeightSpinnerListener(this, homePage, hydrationHelper, this));
		
		// While Google Fit is active, activity, weight, weight unit and goal are not editable;
		// gender, pregnancy, breastfeeding, hot day and water unit stay enabled.
		spinner.setEnabled(!googleFitActive);
		spinPounds.setEnabled(!googleFitActive);
		weight_type.setEnabled(!googleFitActive);
		backupGoal.setEnabled(!googleFitActive);
		
		// The activity and weight unit listeners skip recomputing while Google Fit is active, so
		// one recompute runs here at bind time.
		if (HydrationHelper.isGoogleFitActive(homePage))
		{
			HydrationHelper.populateWeightSpinners(dialogView);
		}
		// Attached last, after every initial value is set; it receives the controls and the weight
		// adapter it works on.
		googleFitActivate.setOnCheckedChangeListener(new GoogleFitToggleListener(this, spinPounds, spinner, weight_type, backupGoal, homePage, googleFitActivate, adapter, view, hydrationHelper));

		ImageView googleIcon = (ImageView)dialogView.findViewById(R.id.googleIcon);
		googleIcon.setOnClickListener(new GoogleIconClickListener(this, googleFitActivate));

		// The superclass binding runs after all the custom setup.
		super.onBindDialogView(view);
	}
	
	@Override 
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);

		if (positiveResult)
		{
			// Settings are saved from the dialog's controls before the day's progress is reloaded,
			// so the reload sees the new values.
			HydrationHelper.saveSettingsFromView(dialogView);
        /*
         *  Reload today data and update the widget
         */
			
	        Object[] dayProgress = HydrationHelper.getDayProgress(dialogView.getContext(), 0);
	        Double intake = (Double) dayProgress[0];
	        double percentage = (Double) dayProgress[2];

	        AppWidgetManager gm = AppWidgetManager.getInstance(dialogView.getContext());
	        ComponentName cn = new ComponentName(dialogView.getContext(), AqualertWidgetProvider.class);
	        int[] ids = gm.getAppWidgetIds(cn);
	
	        // Only the large widget is refreshed here.
	        RemoteViews views = HydrationHelper.buildLargeWidgetViews(dialogView.getContext(), percentage, intake, ids, true);
	        gm.updateAppWidget(cn,views);	
			Log.d("widget", "After Delete WeightDialog");
		}
		
		// The preference's own boolean records whether the last close was positive.
		persistBoolean(positiveResult);
		final Home parentActivity = (Home)getContext(); 
		
		// Runs on every close, positive or not.
		parentActivity.updateGoalText();

		if (restorePending)
		{
			// The ringer mode is read here and passed on to the message dialog.
			AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			String message = HydrationHelper.getRandomMessage(dialogView.getContext(), "start");
			// Ends first-run mode and turns on the show effect before Home switches to page 0.
			HydrationHelper.setFirstTime(getContext(), false);
			HydrationHelper.setShowEffect(getContext(), true);
			parentActivity.showPage(0);
			
			// The message shows only if Home is still alive, but restorePending is cleared either
			// way.
			if (HydrationHelper.isActivityAlive(parentActivity))
				HydrationHelper.showMessageDialog(dialogView.getContext(), message, "remember", ringerMode);
			restorePending = false;
		}
	}
		
	@Override
	protected void showDialog(Bundle state)
	{
		super.showDialog(state);
	}

}
