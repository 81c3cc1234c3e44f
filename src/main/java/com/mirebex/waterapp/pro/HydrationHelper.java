/*
 * Stores and reads the user's settings in the default SharedPreferences, derives the daily water
 * goal, and builds the dates, labels, progress figures, dialogs and home-screen widget views the
 * screens show. The weight and activity setters commit first and then call recalculateWaterIntake,
 * which converts the weight to pounds, runs computeRecommendedWater and stores water_intake in ml
 * or ounces. getDayProgress and getWaterPercentage later divide the day's logged total from
 * DatabaseHelper by that goal. Widget builders merge recent registry rows with fixed defaults into
 * buttons whose PendingIntents carry each drink to a receiver. getFullSettings and restoreSettings
 * share one positional array layout, so both must change together.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.data.ServingSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Hydration calculation and utility helpers used across the app.
 */
public final class HydrationHelper {
    
    /**
     * Page index handed out by getArabicIndex, and by getRtlIndex for the right-to-left language
     * codes. It is mutable static state shared by every caller in the process; resetArabicIndex
     * puts it back to 5.
     */
    private static int ARABIC_INDEX = 5;
    /**
     * Shared page index returned by getArabicAltIndex and getRewardsPageIndex, and restored to 4
     * by resetArabicAltIndex. getRtlAltIndex returns its own literal 4, so changing this field
     * does not change that method's result.
     */
    private static int ARABIC_ALT_INDEX = 4;
    private static int FALLBACK_REWARD_INDEX = 3;

    // ── URI launch helpers ─────────────────────────────────────────────

    public static void openFacebook(Context context) {
        // Prefers the installed native app through its own URI scheme and otherwise falls back to
        // the public web page. The variable is assigned on both paths before startActivity.
        Intent facebookIntent = null;

        // getPackageInfo throws NameNotFoundException when the package is not installed. The
        // app-scheme intent is therefore built only after the check succeeds, and any failure
        // lands in the catch, which builds the browser intent.
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
            // NEW_TASK lets this intent start from a Context that is not an Activity; only the
            // native-app intent gets the flag.
            facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleApp"));
        }

        // startActivity throws ActivityNotFoundException when nothing on the device handles the
        // URI; the exception is not caught here and reaches the caller.
        context.startActivity(facebookIntent);
    }

    public static void openTwitter(Context context) {
        Intent twitterIntent;
        // Same check-then-fallback pattern as openFacebook: the app-scheme intent with NEW_TASK
        // when the package is installed, the web intent otherwise.
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_app"));
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_app"));
        }

        context.startActivity(twitterIntent);
    }

    public static void openGooglePlus(Context context) {
        Intent googlePlusIntent;

        try {
            context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            googlePlusIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000/posts"));
        } catch (Exception e) {
            googlePlusIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000/posts"));
        }

        context.startActivity(googlePlusIntent);
    }

    public static void openInstagram(Context context) {
        Intent instagramIntent;

        // Only the host form of the web URI depends on whether the package is installed; both
        // intents are plain ACTION_VIEW without flags.
        try {
            context.getPackageManager().getPackageInfo("com.instagram.android", 0);
            instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_app/"));
        } catch (Exception e) {
            instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/example_app/"));
        }

        context.startActivity(instagramIntent);
    }

    public static void openIEatWellStore(Context context) {
        // Each store helper below opens a listing by package id with ACTION_VIEW, so the store app
        // or a browser handles it, depending on what the device resolves.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.diet.app")));
    }

    public static void openBodyTasticStore(Context context, String appId) {
        // appId is appended unchanged to a fixed package prefix, so callers pass only the suffix
        // of the package id.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.fitness." + appId)));
    }

    public static void openSitHealthStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.health.app")));
    }

    public static void openAppPage(Context context, String packageName) {
        // packageName is used as the full listing id with no encoding or validation, so it must
        // already be a well-formed package name.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    public static void openTimerFitStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.timer.app")));
    }

    public static void openWebsite(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example")));
    }

    public static void sendContactEmail(Context context) {
        // ACTION_SEND with the contact address prefilled in EXTRA_EMAIL; wrapping it in a chooser
        // lets the user pick the mail client each time.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
        context.startActivity(Intent.createChooser(emailIntent, ""));
    }

    // ── Unit conversions ───────────────────────────────────────────────

    public static Double ozToMl(Double oz) {
        // One US fluid ounce is 29.5735… ml, so 8 oz gives about 236.6 ml. mlToOz divides by the
        // same constant, so the two are inverses apart from floating-point rounding. A null
        // argument throws on unboxing.
        return  oz * 29.57352956411187;
    }

    private static Double kgToLb(Double kg) {
        // Brings kilogram weights into pounds before computeRecommendedWater: 70 kg gives about
        // 154.32 lb.
        return  kg * 2.20462262;
    }

    private static Double stToLb(Double st) {
        // Fourteen pounds per stone: 11 st gives 154 lb.
        return  st * 14;
    }

    /**
     * Get date format
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // US locale keeps digits and month names independent of the language set through
        // getLocaleFor.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        return sdf.format(date);
    }

    /**
     * Parses a "HH:mm" time string and returns the corresponding Date (today's date at that time).
     */
    public static Date parseAlarmTime(String timeStr) {
        // Joins today's date with timeStr and parses the result, so the Date returned falls on the
        // current day even when that time has already passed.
        SimpleDateFormat fullFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        String dateNow = formatDate(new Date(), "dd/MM/yyyy");
        String dateString = dateNow + " " + timeStr;
        // Kept when parsing fails, so a malformed timeStr yields the current instant instead of
        // null.
        Date result = new Date();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range time such as 25:00 rolls
            // over into the next day rather than failing.
            result = fullFormat.parse(dateString);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Log.i("setAlarm", result.toString());
        return result;
    }

    /**
     * Get date from string
     * @param sDate
     * @param pattern
     * @return
     */
    public static Date parseDate(String sDate, String pattern) {
        try {
            // Built without a locale, so month or day names in the pattern are read in the default
            // locale, which getLocaleFor changes. Any failure, including a null sDate or an
            // invalid pattern, returns the current time.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.parse(sDate);
        } catch (Exception ex) {
            return new Date();
        }

    }

    public static int pxToDp(int px, Context context) {
        Resources r = context.getResources();
        // Scales by DENSITY_DEFAULT (160) over the horizontal dpi rather than by the density
        // bucket: at 320 xdpi, 100 px gives 50.
        float dp = DisplayMetrics.DENSITY_DEFAULT / r.getDisplayMetrics().xdpi * px;
        return Math.round(dp);
    }

    public static Locale getLocale(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored code, default en_EN, becomes the language part of the Locale as a whole,
        // underscore included, with no country split off.
        String lang = pref.getString("language", "en_EN");
        return new Locale(lang);
    }

    public static void setNextNotificationTime(Context context, long nextNotificationTime) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // commit() writes synchronously and returns a boolean; neither this setter nor the others
        // in this class that follow the same pattern check it.
        edit.putLong("next_notification", nextNotificationTime);
        edit.commit();
    }

    /**
     * Get next notification
    */
    public static long getNextNotificationTime(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to 3600000 ms, one hour, when nothing has been stored.
        return pref.getLong("next_notification", 3600000);
    }

    public static void setFirstTime(Context context, Boolean isFirstTime) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("isFirstTime", isFirstTime);
        edit.commit();
    }

    public static void setServingSize(Context context, Float servingSize){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // rounded to one decimal, half up
        double rounded = new BigDecimal(Double.toString(servingSize.doubleValue()))
                .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Going through Double.toString keeps the decimal digits the float prints, so 330.25
        // becomes 330.3 under HALF_UP before being cast back to float. A null servingSize throws
        // on unboxing.
        edit.putFloat("serving_size", (float) rounded);
        edit.commit();
    }

    public static void setWeightAndType(Context context, Float weight, String weightUnit) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // The unit is stored as given, and the weight argument is taken to be in kilograms
        // whenever the unit is lb or st.
        edit.putString("weight_type", weightUnit);
        // The weight is converted as kilograms and stored as whole pounds: 70 kg → 154.32 → 154,
        // or as stones to one decimal: 70 kg → 11.02 → 11.0. The goal is then recomputed from the
        // stored value.
        if(weightUnit.equals("lb")){
            // Math.round on a float returns an int, which is stored back as a float with no
            // fraction.
            edit.putFloat("weight_number", Math.round(kgToLb(weight.doubleValue()).floatValue()));
        }else if(weightUnit.equals("st")){
            // The times-ten, round, divide-by-ten sequence keeps one decimal, matching the
            // 0.1-step stone labels built in populateWeightSpinners.
            edit.putFloat("weight_number", Math.round(kgToLb(weight.doubleValue()).floatValue() / 14 * 10) / 10f);
        }else{
            // Any unit other than lb or st, kg included, stores the number unchanged.
            edit.putFloat("weight_number", weight);
        }
        edit.commit();
        // Runs after commit because recalculateWaterIntake reads weight_number and weight_type
        // back from preferences; running it first would compute the goal from the previous values.
        recalculateWaterIntake(context);
    }

    /**
     * Check if notifications are enabled
    */
    public static boolean areNotificationsEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to enabled when the key has never been written.
        return pref.getBoolean("notifications", true);
    }

    public static void setNotificationsEnabled(Context context, boolean isEnabled) {
        Log.d("NOTISTATUS", "guardando: "+isEnabled);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("notifications", isEnabled);
        edit.commit();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences.getInt throws ClassCastException if the key holds a value of another
        // type.
        return pref.getInt(key, defaultValue);
    }

    public static void setReminderToCart(Context context, Integer reminderToCart) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();

        edit.putInt("reminderToCart", reminderToCart);

        Date dateNow = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // Stores the day as a yyyyMMdd integer, which fits an int and places later days after
        // earlier ones, so stored days compare as plain numbers.
        edit.putInt("dateReminder", Integer.parseInt(dateFormat.format(dateNow)));

        edit.commit();
    }

    public static void setLanguage(Context context, String lang){
        // An empty code leaves preferences and configuration untouched.
        if (!"".equals(lang)) {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("language",lang);
            // For every code other than exactly en (in any case), a stone weight is switched to
            // pounds, so even en_EN takes this branch: 11.0 st is stored as 154 lb. The 65 default
            // applies only if no weight was stored.
            if(lang.toLowerCase().compareTo("en")!=0){
                if(pref.getString("weight_type", "kg").compareTo("st")==0){
                    edit.putString("weight_type", "lb");
                    float weightSt = pref.getFloat("weight_number", 65);
                    edit.putFloat("weight_number", Math.round(weightSt*14));
                }
            }
            edit.commit();

            // The new Configuration carries only the locale chosen here. updateConfiguration
            // applies it to this context's resources, so later getString calls resolve in that
            // language.
            Configuration config = new Configuration();
            config.locale = getLocaleFor(lang);
            context.getResources().updateConfiguration(config, null);
        }
    }

    /**
     * Returns a language-only Locale, except for zh_TW, which maps to the library's Traditional
     * Chinese constant.
     */
    private static Locale getLocaleFor(String lang) {
        Locale locale = new Locale(lang);
        if (lang.equals("zh_TW")){
            locale = Locale.TRADITIONAL_CHINESE;
        }

        // Side effect: replaces the JVM default locale. Every formatter created afterwards without
        // an explicit locale (parseDate, the dd format in getWeekDayGrid, the date in
        // setReminderToCart) follows the last language passed here.
        Locale.setDefault(locale);
        return locale;
    }

    private static String getWeightType(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to kg, the same default setLanguage uses.
        return pref.getString("weight_type", "kg");
    }

    private static void recalculateWaterIntake(Context context) {
        // computeRecommendedWater expects pounds, so kg and st weights are converted first and any
        // other unit is taken as already in pounds. Worked example: 70 kg, male, activity 1 gives
        // 154.32 lb, then 79.75 + 19 = 98.75, times 0.75 = 74.06 oz, stored as 2190 ml.
        Double weightNumber = getWeightNumber(context).doubleValue();

        if(getWeightType(context).equals("kg")){
            weightNumber = kgToLb(weightNumber);
        }else if(getWeightType(context).equals("st")){
            weightNumber = stToLb(weightNumber);
        }
        Double recomendedDrinkPerDay = computeRecommendedWater(
                weightNumber, getActivity(context), isMale(context),
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pregnancy",false),
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("breastfeeding",false),
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("climate",false)
        );

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // water_intake is an int in the user's unit: ml when water_unit is ml, otherwise whole
        // ounces with the fraction truncated by intValue, so 74.06 oz becomes 74.
        if(pref.getString("water_unit", "ml").equals("ml")) {
            edit.putInt("water_intake", ozToMl(recomendedDrinkPerDay).intValue());
        }else{
            edit.putInt("water_intake", recomendedDrinkPerDay.intValue());
        }
        edit.commit();

    }

    private static Double computeRecommendedWater(Double weightNumber, Integer activity,
                                                  boolean isMale, boolean isPregnancy,
                                                  boolean isBreastfeeding, boolean climate) {

        // The base is pounds times 0.5167 plus 19 per activity level, where activity is the
        // spinner position stored by saveSettingsFromView. The result is in ounces, since callers
        // convert it with ozToMl.
        Double result = weightNumber*0.51674641148325
                + activity*19;
        // Males keep 75% of the base and everyone else 62%.
        if(isMale){
            result = result * 0.75;
        }else{
            result = result * 0.62;
        }

        // The clamp bounds are 50.7215 oz and 121.7305 oz, about 1500 ml and 3600 ml once
        // converted. A 130 lb female at activity 0 computes 41.65 oz and is raised to 50.7215.
        if(result > 121.7305){
            result = 121.7305;
        }else if(result < 50.7215){
            result = 50.7215;
        }

        // The three 5% raises come after the clamp, so they can exceed its upper bound: with all
        // three set, 121.7305 becomes about 140.92 oz.
        if(isPregnancy){
            result = result * 1.05;
        }

        if(isBreastfeeding){
            result = result * 1.05;
        }

        if(climate){
            result = result * 1.05;
        }

        return result;
    }

    public static void saveSettingsFromView(View view) {
        // Persists the settings form as it stands. Unlike setWeightAndType, it does not recompute
        // the goal; it stores whatever the goal field holds.
        Spinner spinnerWeightNumber = view.findViewById(R.id.weight_number);
        Double weightNumber = 65.0;
        // The weight label is parsed with US number rules; if it fails to parse, the 65 default is
        // stored.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        try {
            weightNumber = nf.parse(spinnerWeightNumber.getSelectedItem().toString()).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Spinner spinnerWeightType = view.findViewById(R.id.weight_type_spinner);
        Spinner spinnerActivity = view.findViewById(R.id.activity_spinner);
        Spinner spinnerWaterUnit = view.findViewById(R.id.water_unit_spinner);
        Integer selectedTypePos = spinnerWeightType.getSelectedItemPosition();
        // Spinner positions index parallel resource arrays, so the values arrays must list units
        // in the same order as the spinner entries.
        String weightType = view.getResources().getStringArray(R.array.weight_units_values)[selectedTypePos];
        Integer selectedUnitPos = spinnerWaterUnit.getSelectedItemPosition();
        String waterUnit = view.getResources().getStringArray(R.array.water_units_values)[selectedUnitPos];
        // The activity level is stored as the spinner position itself.
        Integer selectedActivity = spinnerActivity.getSelectedItemPosition();

        Spinner gendreSpinner = view.findViewById(R.id.gender_spinner);
        CheckBox isPregnancyCheckBox = view.findViewById(R.id.activity_pregnancy);
        CheckBox isBreastfeedingCheckBox = view.findViewById(R.id.activity_breastfeeding);
        CheckBox climateCheckBox = view.findViewById(R.id.hot_day);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("weight_type", weightType);
        edit.putInt("activity", selectedActivity);
        edit.putString("water_unit", waterUnit);
        // Gender is stored as a boolean: position 0 means male, and every other position means not
        // male.
        edit.putBoolean("is_male", (gendreSpinner.getSelectedItemPosition() == 0));
        edit.putBoolean("is_pregnancy", isPregnancyCheckBox.isChecked());
        edit.putBoolean("breastfeeding", isBreastfeedingCheckBox.isChecked());
        edit.putBoolean("climate", climateCheckBox.isChecked());
        EditText editText = view.findViewById(R.id.water_intake_id);
        try{
            // A blank or non-numeric goal field falls back to 1706 ml, the same default used when
            // reading water_intake.
            edit.putInt("water_intake", Integer.parseInt(editText.getText().toString()));
        } catch (NumberFormatException nfe) {
           edit.putInt("water_intake", 1706);
        }

        // Converts the Double through its decimal text to a float for storage.
        edit.putFloat("weight_number", Float.parseFloat(weightNumber.toString()));
        edit.commit();
    }

    public static void populateWeightSpinners(View view) {
        // Recomputes the goal shown in the water_intake_id field without saving anything. While
        // the weight spinner is enabled, the current on-screen choices are used; while it is
        // disabled, the spinners are first rebuilt and selected from stored preferences.
        Spinner spinnerWeightNumber = view.findViewById(R.id.weight_number);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        Spinner spinnerWeightType = view.findViewById(R.id.weight_type_spinner);
        Spinner spinnerActivity = view.findViewById(R.id.activity_spinner);
        Spinner spinnerWaterUnit = view.findViewById(R.id.water_unit_spinner);

        Integer selectedTypePos = spinnerWeightType.getSelectedItemPosition();
        String weightType = view.getResources().getStringArray(R.array.weight_units_values)[selectedTypePos];
        Integer selectedUnitPos = spinnerWaterUnit.getSelectedItemPosition();
        String waterUnit = view.getResources().getStringArray(R.array.water_units_values)[selectedUnitPos];
        Integer selectedActivity = spinnerActivity.getSelectedItemPosition();
        Double weightNumber = 65.0;

        // Enabled spinner: read the selected weight label, keeping 65 if it fails to parse.
        if(spinnerWeightNumber.isEnabled()){
            try {
                weightNumber = nf.parse(spinnerWeightNumber.getSelectedItem().toString()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{

            // Disabled spinner: the stored unit and weight replace the values just read from the
            // form.
            weightType = getWeightType(view.getContext());
            weightNumber = (double)getWeightNumber(view.getContext());

            // Ranges per unit: kg 20 to 250 and lb 40 to 400 in steps of 1, and st 5.0 to 30.0 in
            // steps of 0.1. An unknown unit keeps the kg range and leaves the unit spinner where
            // it was.
            float start = 20f;
            float end = 250f;
            List<String> arraySpinner = new ArrayList<String>();
            if(weightType.equals("kg")){
                spinnerWeightType.setSelection(0);
                start = 20f;
                end = 250f;
            }else if(weightType.equals("lb")){
                spinnerWeightType.setSelection(1);
                start = 40f;
                end = 400f;
            }else if(weightType.equals("st")){
                spinnerWeightType.setSelection(2);
                start = 5f;
                end = 30f;
            }

            if(!weightType.equals("st")){
                int pivot = 1;

                for(float k = start; k<=end; k=k+(pivot)){
                    // Labels are formatted with the stored language's locale, and the selection
                    // below is matched with that same locale.
                    arraySpinner.add(String.format(getLocale(view.getContext()),"%d",(int)k));
                }
            }else{
                float newNumber = start;
                while(newNumber <= end){
                    arraySpinner.add(String.format(getLocale(view.getContext()),"%.1f",newNumber*1d));
                    newNumber = (float) (newNumber + 0.1);
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(),
                    android.R.layout.simple_spinner_item, arraySpinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWeightNumber.setAdapter(adapter);

            //then, set number in spinner
            spinnerWeightNumber.setSelection(adapter.getPosition(weightType.equals("st") ? String.format(getLocale(view.getContext()),"%.1f",weightNumber) : String.format(getLocale(view.getContext()),"%d",weightNumber.intValue())),true);
            // The activity spinner is restored from preferences too, and the restored value feeds
            // the calculation below.
            selectedActivity = getActivity(view.getContext());
            spinnerActivity.setSelection(selectedActivity.intValue());
        }

        Spinner gendreSpinner = view.findViewById(R.id.gender_spinner);

        CheckBox isPregnancyCheckBox = view.findViewById(R.id.activity_pregnancy);
        CheckBox isBreastfeedingCheckBox = view.findViewById(R.id.activity_breastfeeding);
        CheckBox climateCheckBox = view.findViewById(R.id.hot_day);

        // Gender and the three flags are read from the form in both branches; they are never
        // restored from preferences here.
        boolean isMale  = (gendreSpinner.getSelectedItemPosition() == 0);
        boolean isPregnancy = isPregnancyCheckBox.isChecked();
        boolean isBreastfeeding = isBreastfeedingCheckBox.isChecked();
        boolean climate = climateCheckBox.isChecked();

        // A weight of zero or less leaves the goal field as it was.
        if(weightNumber > 0){

            // Same unit handling as recalculateWaterIntake: kg and st are converted to pounds, and
            // anything else passes through.
            if(weightType.equals("kg")){
                weightNumber = kgToLb(weightNumber);
            }else if(weightType.equals("st")){
                weightNumber = stToLb(weightNumber);
            }

            Double forecast = computeRecommendedWater(weightNumber, selectedActivity, isMale, isPregnancy, isBreastfeeding, climate);
            EditText editText = view.findViewById(R.id.water_intake_id);

            // The forecast is in ounces. It is shown truncated in ounces, or converted to whole ml
            // when the form's water unit is ml.
            Integer waterIntake = forecast.intValue();
            if(waterUnit.equals("ml")) {
                waterIntake = ozToMl(forecast).intValue();
            }
            editText.setText(String.format(getLocale(view.getContext()),"%d",waterIntake));
        }
    }

    /**
     * Schedule alarm
     */
    public static void scheduleAlarm(SharedPreferences prefs, Context context, String contentMessage) {
        // The interval is stored as a string of milliseconds; a non-numeric value makes parseInt
        // throw NumberFormatException before any alarm is set.
        String interval = prefs.getString("interval", "3600000");
        AlarmReceiver alarm = new AlarmReceiver();
        alarm.setAlarm(context, Integer.parseInt(interval), contentMessage);
    }


    /**
     * Returns the short month names from startMonth to endMonth of the current year
     */
    public static String[] getMonthNames(int startMonth, int endMonth, String lang) {

        // Six slots, so at most six months fit: endMonth minus startMonth must stay below 6, and a
        // shorter range leaves trailing nulls. Months are zero-based, matching the {first, last,
        // year} triples from getHalfYearRange.
        String[] months = new String[6];
        Calendar mCal = Calendar.getInstance(getLocaleFor(lang));
        // Starting from January 1 of the current year keeps the month additions free of day
        // overflow: startMonth 6 lands on July 1.
        mCal.set(Calendar.DAY_OF_YEAR, 1);
        int offset = 0;
        mCal.add( Calendar.MONTH,  startMonth);
        while(startMonth <= endMonth){
            // Abbreviated names use the language's locale; calling getLocaleFor here also resets
            // the JVM default locale.
            SimpleDateFormat mSDF = new SimpleDateFormat("MMM",getLocaleFor(lang));
            String month_name = mSDF.format(mCal.getTime());
            months[offset] = month_name;
            mCal.add(Calendar.MONTH,  1);
            offset++;
            startMonth++;
        }

        return  months;
    }

    /**
     * Returns two-digit day labels from startDay + 1 to endDay + 1
     */
    public static String[] getDayLabels(int startDay, int endDay) {
        // Six slots, as in getMonthNames, for zero-based days: 0 gives 01, 8 gives 09 and 9 gives
        // 10.
        String[] daysLabel = new String[6];
        int offset = 0;
        while(startDay <= endDay){

            // Padding is decided on startDay before one is added, so the threshold 9 lines up with
            // the first two-digit label, 10.
            if(startDay < 9){
                daysLabel[offset] = "0"+(startDay+1);

            }else{
                daysLabel[offset] = ""+(startDay+1);
            }
            startDay++;
            offset++;
        }
        return daysLabel;
    }

    /**
     * Rows use the {amount, serving size, drink type} layout. An entry counts as similar when some
     * row has a serving size within 2 of it and the same drink type: 251.5 against 250.0 matches,
     * while 248 against 250 does not. The scan stops at the first match.
     */
    private static boolean containsSimilarEntry(Object[][] twoDArray, Object[] buttonArray){
        boolean result = false;
        Double rowVolume = 0d;
        for(int i = 0; i < twoDArray.length && !result; i++){
            try{
                // Rows whose serving size is null, such as the empty slots of prependUnique, are
                // skipped. A wrong cell type throws ClassCastException, which is logged and
                // treated as no match for that row.
                if(twoDArray[i][1] != null && buttonArray[1] != null){
                    rowVolume = (Double)twoDArray[i][1];
                    Double currentVolume = (Double)buttonArray[1];
                    Double difference = Math.abs(rowVolume - currentVolume);
                    Integer rowDrinkType = (Integer)twoDArray[i][2];
                    Integer currentDrinkType = (Integer)buttonArray[2];
                    if(difference < 2 && rowDrinkType == currentDrinkType)
                        result = true; //considerar mayor a un ml
                }
            }catch (Exception e){
                Log.d("contains:",e.getMessage());
            }
        }
        return result;
    }
    
    /**
     * Returns a copy without the element at index 4, shifting later elements down one place: eight
     * entries become seven, and the former index 5 becomes 4. The input needs at least five
     * elements, otherwise remove throws IndexOutOfBoundsException.
     */
    public static int[] withoutSlotFour(int[] original) {
        List<Integer> list = new ArrayList<>(Arrays.asList(
                new Integer[original.length]
        ));
        for (int i = 0; i < original.length; i++) {
            list.set(i, original[i]);
        }
        // On a List<Integer>, remove with an int argument selects the remove-by-index overload,
        // not removal of the value 4.
        list.remove(4);

        Integer[] boxed = new Integer[list.size()];
        list.toArray(boxed);
        int[] result = new int[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            result[i] = boxed[i];
        }
        return result;
    }

    public static int getArabicAltIndex() {
        return ARABIC_ALT_INDEX;
    }

    public static int getArabicIndex() {
        return ARABIC_INDEX;
    }

    /**
     * The logical page Home reopens on when it is started from a reward: the rewards page.
     */
    public static int getRewardsPageIndex() {
        // Reads the mutable ARABIC_ALT_INDEX field, so it follows any change made to that field.
        return ARABIC_ALT_INDEX;
    }

    public static int getRtlIndex(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "en_EN");
        // Compares the exact uppercase codes AR and IW; lowercase ar, or any other code, gives
        // page 0.
        return language.compareTo("AR") != 0 && language.compareTo("IW") != 0 ? 0 : ARABIC_INDEX;
    }

    public static int getRtlAltIndex(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "en_EN");
        // Same check as getRtlIndex, but returns a literal 4 for the right-to-left codes.
        return language.compareTo("AR") != 0 && language.compareTo("IW") != 0 ? 0 : 4;
    }

    public static void resetArabicAltIndex() {
        ARABIC_ALT_INDEX = 4;
    }
    
    public static void incrementCounter(Context context, String key) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // A missing key counts from 0, so the first call stores 1.
        Integer value = pref.getInt(key, 0);
        value++;
        edit.putInt(key, value);
        edit.commit();
    }

    public static Object[] checkRewardProgress(Context context, int[] rewardsDays){

        // Counts the days that have registry rows and, for each reward with a positive day count,
        // stores how many days remain. It also reports whether one of them is met exactly now. The
        // result is {Boolean reached, Integer index}, with index -1 when none is.
        Object[] result = new Object[2];
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Grouping by the yyyy-MM-dd part of created_date yields one row per logged day, so
        // getCount is the number of distinct days, not the number of drinks.
        Cursor drinksCursor = db.rawQuery("SELECT SUM(quantity) FROM registry group by strftime('%Y-%m-%d', created_date)", null);
        int loggedDays = drinksCursor.getCount();
        drinksCursor.close();
        // The database is opened and closed within this call.
        db.close();

        Boolean was_reached = false;
        Integer index = -1; 
        
        if(loggedDays >=0) {

            int countKey = 0;

            // Example with day counts {3, 7, 0, 14} and 7 logged days: count_reward_0 = 0,
            // count_reward_1 = 0, count_reward_2 = 7 for the 14-day reward, and the result is
            // {true, 1}.
            for(int i=0; i<rewardsDays.length; i++){

                // Rewards with zero days get no counter, so key numbers skip them while the
                // returned index still counts every array position.
                if(rewardsDays[i] > 0) {

                    int remaining = rewardsDays[i] - loggedDays;

                    // Only an exact match reports a reward, so one passed on an earlier day is not
                    // reported again; if several match, the last one's index wins.
                    if(remaining == 0){
                        was_reached = true;
                        index = i;
                    }

                    // Remaining days never go below zero in storage.
                    if(remaining < 0){
                        remaining = 0;
                    }

                    // Each counter is committed on its own; these are the keys computeRewardIndex
                    // and getFullSettings read back.
                    String key  = "count_reward_"+countKey;
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putInt(key, remaining);
                    edit.commit();
                    countKey++;
                }
            }         
        }

        result[0] = was_reached;
        result[1] = index;

        return result;
    }

    public static int getDrinkIconRes(int imageType, int messageType) {

        // Rows are the three image sets, and columns the four message levels from bad to very
        // good. Indexes outside 0–2 or 0–3 throw ArrayIndexOutOfBoundsException.
        int[][] drawable_res_table = {
                { R.drawable.bad, R.drawable.average, R.drawable.good, R.drawable.very_good },
                { R.drawable.bad_owl, R.drawable.average_owl, R.drawable.good_owl, R.drawable.very_good_owl },
                { R.drawable.bad_bird, R.drawable.average_bird, R.drawable.good_bird, R.drawable.very_good_bird }
        };

        return drawable_res_table[imageType][messageType];

    }

    public static int getRewardIconRes(int rewardIndex, String lang) {
        Log.d("LENGUAGE", lang);
        // gets icon for next reward
        int ico_res;
        // A negative index, such as -1 from computeRewardIndex when no reward has been reached,
        // shows the lock icon.
        if(rewardIndex < 0) {
            ico_res = R.drawable.reward_lock;
        } else {
            // Slot 4 holds reward_7, so languages that isSupportedLanguage rejects lose it and
            // later icons shift down: index 4 then gives reward_4. Valid indexes are 0–7 for
            // supported languages and 0–6 otherwise.
            int[] arrayReward = {R.drawable.reward_0, R.drawable.reward_1, R.drawable.reward_2,  R.drawable.reward_3, R.drawable.reward_7, R.drawable.reward_4, R.drawable.reward_5, R.drawable.reward_6};
            if(!isSupportedLanguage(lang)){
                arrayReward = withoutSlotFour(arrayReward);
            }
            ico_res = arrayReward[rewardIndex];
        }
        return ico_res;

    }

    public static int getRewardColorRes(int rewardIndex, String lang) {
        // Same slot layout and removal as getRewardIconRes, but with no lock case: rewardIndex
        // must be 0 or more.
        int[] arrayRewardColor = {R.drawable.reward_0_color, R.drawable.reward_1_color, R.drawable.reward_2_color, R.drawable.reward_3_color, R.drawable.reward_7_color, R.drawable.reward_4_color, R.drawable.reward_5_color, R.drawable.reward_6_color};
        if(!isSupportedLanguage(lang)){
            arrayRewardColor = withoutSlotFour(arrayRewardColor);
        }
        return arrayRewardColor[rewardIndex];
    }

    public static boolean isSupportedLanguage(String lang){
        boolean result = false;
        // Only exact codes pass after lowercasing: en, es and pt pass, while en_EN becomes en_en
        // and does not. A null lang throws NullPointerException.
        lang = lang.toLowerCase();
        if(lang.compareTo("en") == 0
                || lang.compareTo("es") == 0
                || lang.compareTo("pt") == 0
        ){
            result = true;
        }
        return result;
    }

    public static void setRewardNew(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // Flags are namespaced with the reward_new_ prefix; isRewardNew reads the same key with
        // false as its default.
        edit.putBoolean("reward_new_"+key, true);
        edit.commit();
    }

    public static boolean isRewardNew(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("reward_new_"+key, false);
    }

    @SuppressWarnings("ResourceType")
    public static Dialog showMessageDialog(Context context, String text, String dialogType, int playSound) {

        // dialogType picks the layout and the sound. congratulation, congratulation_reward, alert
        // and cart each have their own layout, and every other value gets the remember layout.
        final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String language = pref.getString("language", "en_EN");
        // Reapplies the stored language so the layout's strings resolve in it. As with any
        // setLanguage call, this can also rewrite a stone weight as pounds for codes other than
        // en.
        setLanguage(context, language);

        // Sound plays only when app_sound is on (the default) and playSound is nonzero; the same
        // flag drives the buttons' click sound.
        Boolean isSoundEnabled = pref.getBoolean("app_sound", true);

        // Stays empty for alert and cart; it is read only by the share listener, which those types
        // never get.
        String type_dialog = "";
        if(dialogType.equals("congratulation")) {
            type_dialog = context.getResources().getString(R.string.congratulation);
            dialog.setContentView(R.layout.congratulation_dialog);

            if(isSoundEnabled && playSound != 0){
               // MediaPlayer.create returns null when the player cannot be prepared, so the null
               // check skips playback instead of throwing.
               MediaPlayer mp = MediaPlayer.create(context, R.raw.congratulation);
               if(mp != null){
                   mp.start();
                   mp.setOnCompletionListener(new PlayerReleaseListener());
               }
            }
        } else  if(dialogType.equals("congratulation_reward")) {
            type_dialog = context.getResources().getString(R.string.congratulation);
            dialog.setContentView(R.layout.congratulation_reward_dialog);

            if(isSoundEnabled && playSound != 0){
               MediaPlayer mp = MediaPlayer.create(context, R.raw.congratulation);
               if(mp != null){
                   mp.start();
                   mp.setOnCompletionListener(new RewardPlayerReleaseListener());
               }
            }
        } else if(dialogType.equals("alert")) {
            dialog.setContentView(R.layout.warning_dialog);

            if(isSoundEnabled && playSound != 0){
               MediaPlayer mp = MediaPlayer.create(context, R.raw.remember);
               if(mp != null){
                   mp.start();
                   mp.setOnCompletionListener(new AlertPlayerReleaseListener());
               }
            }

        } else if(dialogType.equals("cart")) {
            dialog.setContentView(R.layout.remember_cart_dialog);

            if(isSoundEnabled && playSound != 0){
               MediaPlayer mp = MediaPlayer.create(context, R.raw.remember);
               if(mp != null){
                   mp.start();
                   mp.setOnCompletionListener(new CartPlayerReleaseListener());
               }
            }

        } else {
            type_dialog = context.getResources().getString(R.string.remember);
            dialog.setContentView(R.layout.remember_dialog);

            if(isSoundEnabled && playSound != 0){
               MediaPlayer mp = MediaPlayer.create(context, R.raw.remember);
               if(mp != null){
                   mp.start();
                   mp.setOnCompletionListener(new RememberPlayerReleaseListener());
               }
            }

        }

        // Share is wired only for congratulation, congratulation_reward and the exact type
        // remember. Any other unknown type still gets the remember layout but no share listener.
        // The wired layouts must contain share_tip.
        if(dialogType.equals("congratulation_reward") || dialogType.equals("congratulation") || dialogType.equals("remember")) {
            dialog.findViewById(R.id.share_tip).setOnClickListener(new ShareTipClickListener(context, text, type_dialog));
        }

        // Every layout must provide dialogText and ok; the scrolling movement method lets long
        // messages scroll inside the text view.
        TextView warning_text = dialog.findViewById(R.id.dialogText);
        warning_text.setText(text);
        warning_text.setMovementMethod(new ScrollingMovementMethod());

        TextView dialog_ok = dialog.findViewById(R.id.ok);
        dialog_ok.setSoundEffectsEnabled(isSoundEnabled);
        // Only the cart dialog has a no button, and its ok button gets CartOkClickListener instead
        // of a plain dismiss.
        if(!dialogType.equals("cart")){
            dialog_ok.setOnClickListener(new OkDismissClickListener(dialog));
        } else {
            dialog_ok.setOnClickListener(new CartOkClickListener(context,dialog));
            TextView no_button = dialog.findViewById(R.id.no);
            no_button.setSoundEffectsEnabled(isSoundEnabled);
            no_button.setOnClickListener(new NoDismissClickListener(dialog));
        }

        if(dialogType.equals("congratulation_reward")){
            dialog.findViewById(R.id.your_gift).setOnClickListener(new DialogDismissClickListener(dialog));
        }

        // Full-screen size is applied by copying the window's current attributes and setting both
        // dimensions to MATCH_PARENT, after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    public static Dialog showGoogleFitDialog(Home instance) {

        // Same language reapply and full-screen sizing as showMessageDialog, here with the
        // attributes set before show(); no listeners are attached.
        final Dialog dialog = new Dialog(instance, R.style.FullHeightDialog);
        SharedPreferences prefs =   PreferenceManager.getDefaultSharedPreferences(instance);
        String language = prefs.getString("language","en_EN");
        setLanguage(instance, language);
        dialog.setContentView(R.layout.fragment_googlefit);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        return dialog;
    }

    private static PendingIntent buildWidgetButtonIntent(Context context, int[] allWidgetIds, Object[] button, int offset, String widgetSize) {

        // The receiver class follows widgetSize: SM picks the small receiver, S the short one, and
        // anything else the large one. The button row's three cells travel as strings in the
        // extras.
        Intent intentUpdate1 = new Intent(context, AqualertWidgetIntentReceiver.class);
        if(widgetSize.compareTo("SM") == 0) {
            intentUpdate1 = new Intent(context, AqualertWidgetSmallIntentReceiver.class);
        } else if(widgetSize.compareTo("S") == 0) {
            intentUpdate1 = new Intent(context, AqualertWidgetShortIntentReceiver.class);
        }
        intentUpdate1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intentUpdate1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        intentUpdate1.putExtra("ACTION_BUTTON", button[0].toString());
        intentUpdate1.putExtra("ACTION_BUTTON_SERVING_SIZE", button[1].toString());
        intentUpdate1.putExtra("ACTION_BUTTON_DRINK_TYPE", button[2].toString());

        // Extras are not part of PendingIntent identity, so the per-button request code is what
        // keeps each button's intent distinct. FLAG_UPDATE_CURRENT then refreshes the extras of an
        // existing intent with the same code.
        PendingIntent pendingIntentButton = PendingIntent.getBroadcast(context, offset, intentUpdate1, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntentButton;
    }

    public static RemoteViews buildLargeWidgetViews(Context context, double percentage, double intakeTotal, int[] allWidgetIds, boolean hasInternet) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String waterUnit = pref.getString("water_unit", "ml");

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.aqualert_widget);

        if(waterUnit.equals("ml")) {
            // Totals arrive in ml. ml users see liters with two decimals plus the unit string
            // (1250 shows 1.25); others see ounces with one decimal.
            updateViews.setTextViewText(R.id.progress_measure, String.format(getLocale(context),"%.2f",(intakeTotal/1000)) + context.getResources().getString(R.string.l));
        } else {
            updateViews.setTextViewText(R.id.progress_measure, String.format(getLocale(context),"%.1f",(mlToOz(intakeTotal))));
        }

        // Glass image by percentage: 0 is empty, below 50 quarter, below 75 half, below 100 three
        // quarter, and 100 or more full. Negative values take the quarter image; NaN matches no
        // branch and leaves the layout's default.
        if(percentage == 0){
            updateViews.setImageViewResource(R.id.glass_main, R.drawable.meter_main_empty);
        }else if(percentage < 50){
            updateViews.setImageViewResource(R.id.glass_main, R.drawable.meter_main_quarter);
        }else if(percentage < 75){
            updateViews.setImageViewResource(R.id.glass_main, R.drawable.meter_main_half);
        }else if(percentage < 100){
            updateViews.setImageViewResource(R.id.glass_main, R.drawable.meter_main_three_quarter);
        }else if(percentage >= 100){
            updateViews.setImageViewResource(R.id.glass_main, R.drawable.meter_main_full);
        }


        // Without a connection, the drink buttons keep their layout defaults and get no click
        // intents.
        if(hasInternet){
            // Fixed fallbacks in the {amount, serving size, drink type} layout, all of drink type
            // 0.
            Object [][] defaultButtons = {{100d, 100d, 0},{250d, 250d, 0},{300d, 300d, 0},{500d, 500d, 0}};
            Object [][] databaseButtons = queryDrinkRecords(context, 4);
            Number newServingSize = getServingSize(context);
            Number newPercentage = getPercentage(context);
            Integer newDrinkType = getDrinkType(context);

            // The current serving from preferences goes first, with amount equal to percentage
            // times serving size (0.5 × 330 = 165). prependUnique then adds the recent records
            // that are not similar to it.
            databaseButtons = prependUnique(
                    databaseButtons, new Object[]{
                            (newPercentage.doubleValue()*newServingSize.doubleValue()),
                            newServingSize.doubleValue(),
                            newDrinkType
                    }
            );

            // Database rows take the slots from the back, and defaults fill the rest. Example: a
            // current 330 and a recent 400 give {300, 500, 400, 330}.
            defaultButtons = mergeButtons(defaultButtons, databaseButtons);


            // Ids are listed in reverse, so slot 3, which holds the current serving, lands on
            // button_drink_1.
            int[] buttons = {R.id.button_drink_4, R.id.button_drink_3, R.id.button_drink_2, R.id.button_drink_1};
            PendingIntent pendingIntentButton = null;
            Number serving = 1;

            for(int i=0; i<buttons.length; i++){

                pendingIntentButton = buildWidgetButtonIntent(context, allWidgetIds, defaultButtons[i], i, "L");
                // Merged rows must hold a Double serving size; an Integer would throw
                // ClassCastException here. Labels show the serving size, not the amount.
                serving = (Double)defaultButtons[i][1];
                Integer drinkType = (Integer)defaultButtons[i][2];
                if(waterUnit.equals("ml")){
                    updateViews.setTextViewText(
                            buttons[i],
                            String.format(getLocale(context),"%d",serving.intValue())+"\n("+getDrinkTypeName(context,drinkType)+")"
                    );
                }else{
                    updateViews.setTextViewText(
                            buttons[i],
                            String.format(getLocale(context),"%.1f",(mlToOz(serving.intValue()*1d)*1d))+"\n("+getDrinkTypeName(context,drinkType)+")"
                    );
                }

                updateViews.setOnClickPendingIntent(buttons[i], pendingIntentButton);
            }
        }

        return updateViews;
    }

    public static RemoteViews buildShortWidgetViews(Context context, double intakeTotal, int[] allWidgetIds, boolean hasInternet) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String waterUnit = pref.getString("water_unit", "ml");

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.aqualert_widget_short);

        if(waterUnit.equals("ml")) {
            updateViews.setTextViewText(R.id.progress_measure, String.format(getLocale(context),"%.2f",(intakeTotal/1000)) + context.getResources().getString(R.string.l));
        } else {
            updateViews.setTextViewText(R.id.progress_measure, String.format(getLocale(context),"%.1f",(mlToOz(intakeTotal))));
        }

        if(hasInternet){
            Object [][] defaultButtons = {{100d, 100d, 0},{250d, 250d, 0},{300d, 300d, 0},{500d, 500d, 0}};
            Object [][] databaseButtons = queryDrinkRecords(context, 4);
            Number newServingSize = getServingSize(context);
            Number newPercentage = getPercentage(context);
            Integer newDrinkType = getDrinkType(context);

            databaseButtons = prependUnique(
                    databaseButtons, new Object[]{
                            (newPercentage.doubleValue()*newServingSize.doubleValue()),
                            newServingSize.doubleValue(),
                            newDrinkType
                    }
            );

            defaultButtons = mergeButtons(defaultButtons, databaseButtons);


            // Only two buttons: the loop reads merged slots 2 and 3, so button_drink_1 again gets
            // the current serving and button_drink_2 the slot before it.
            int[] buttons = { R.id.button_drink_2, R.id.button_drink_1};
            PendingIntent pendingIntentButton = null;
            Number serving = 1;

            for(int i=0; i<buttons.length; i++){

                // Request codes 0 and 1 repeat the large widget's, but the short receiver class
                // keeps the intents distinct.
                pendingIntentButton = buildWidgetButtonIntent(context, allWidgetIds, defaultButtons[i+2], i, "S");
                serving = (Double)defaultButtons[i+2][1];
                Integer drinkType = (Integer)defaultButtons[i+2][2];
                if(waterUnit.equals("ml")){
                    updateViews.setTextViewText(
                            buttons[i],
                            String.format(getLocale(context),"%d",serving.intValue())+"\n("+getDrinkTypeName(context,drinkType)+")"
                    );
                }else{
                    updateViews.setTextViewText(
                            buttons[i],
                            String.format(getLocale(context),"%.1f",(mlToOz(serving.intValue()*1d)*1d))+"\n("+getDrinkTypeName(context,drinkType)+")"
                    );
                }

                updateViews.setOnClickPendingIntent(buttons[i], pendingIntentButton);
            }
        }

        return updateViews;
    }


    public static RemoteViews buildSmallWidgetViews(Context context, double intakeTotal, int[] allWidgetIds, boolean hasInternet) {
        // The small widget shows one button built from the current serving preferences alone, with
        // no database query.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String waterUnit = pref.getString("water_unit", "ml");

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.aqualert_widget_small);

        if(waterUnit.equals("ml")) {
            updateViews.setTextViewText(R.id.progress_measure, String.format(getLocale(context),"%.2f",(intakeTotal/1000)) + context.getResources().getString(R.string.l));
        } else {
            updateViews.setTextViewText(R.id.progress_measure, String.format(getLocale(context),"%.1f",(mlToOz(intakeTotal))));
        }

        if(hasInternet){
            Number newServingSize = getServingSize(context);
            Number newPercentage = getPercentage(context);
            Integer newDrinkType = getDrinkType(context);

            Object [] defaultButton = new Object[]{
                    (newPercentage.doubleValue()*newServingSize.doubleValue()),
                    newServingSize.doubleValue(),
                    newDrinkType
            };

            // Request code 0 with the small receiver class.
            PendingIntent pendingIntentButton = buildWidgetButtonIntent(context, allWidgetIds, defaultButton, 0, "SM");
            Number serving = (Double)defaultButton[1];
            Integer drinkType = (Integer)defaultButton[2];
            if(waterUnit.equals("ml")){
                updateViews.setTextViewText(
                        R.id.button_drink_1,
                        String.format(getLocale(context),"%d",serving.intValue())+"\n("+getDrinkTypeName(context,drinkType)+")"
                );
            }else{
                updateViews.setTextViewText(
                        R.id.button_drink_1,
                        String.format(getLocale(context),"%.1f",(mlToOz(serving.intValue()*1d)*1d))+"\n("+getDrinkTypeName(context,drinkType)+")"
                );
            }
            updateViews.setOnClickPendingIntent(R.id.button_drink_1, pendingIntentButton);

        }

        return updateViews;
    }

    public static Double mlToOz(Double ml) {
        // Inverse of ozToMl: 500 ml gives about 16.9 oz.
        return ml/29.57352956411187;
    }

    public static String getNotificationTitle(Context context, String messageType) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String language = pref.getString("language","en_EN");
        // Reapplies the stored language first, with the same weight side effect as every
        // setLanguage call. Only the exact type warning picks the warning title.
        setLanguage(context, language);

        String title = context.getResources().getString(R.string.notification_title);
        if(messageType.equals("warning")) {
            title = context.getResources().getString(R.string.notification_title_warning);
        }

        return title;
    }

    public static String capitalize(final String line) {
        // Uppercases only the first character. An empty string throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    /**
     * Returns the days, as yyyy-MM-dd, that start and end the day window bounded by the configured sleep time
     */
    public static String[] getSleepWindowDates(Context context, int dayOffset) {

        // The sleep time on the shifted day splits the window. If now is after it, the window runs
        // from that day to the next; otherwise it runs from the day before to that day. Element 0
        // is the day whose totals getIntakeForDay and getDayProgress read.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Default sleep time 00:00. Example with 00:00 and offset 0: the cut is today at midnight,
        // now is after it, so the result is {today, tomorrow}. With 02:00, at 01:00 the result is
        // {yesterday, today}.
        String sleep_time = pref.getString("sleep_time", "00:00");

        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.US);
        SimpleDateFormat mSDF2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String dateString = mSDF2.format(calendar.getTime()) + " " + sleep_time;
        Date now = new Date();
        Date sleepDate;
        try {
            sleepDate = mSDF.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // A malformed sleep_time makes the cut equal to now. The comparison is then false,
            // giving {yesterday, today} whatever dayOffset is.
            sleepDate = now;
        }

        Calendar calendarSleep = Calendar.getInstance(Locale.US);
        calendarSleep.setTime(sleepDate);

        Date start;
        Date end;
        // Compares with the real current time, not the shifted day. A positive offset therefore
        // always takes the else branch, and a negative one always the first.
        if(now.getTime() > sleepDate.getTime()){
            start = calendarSleep.getTime();
            calendarSleep.add( Calendar.DATE,  1);
            end = calendarSleep.getTime();
        } else {
            end = calendarSleep.getTime();
            calendarSleep.add( Calendar.DATE,  -1);
            start = calendarSleep.getTime();
        }

        String[] dates = new String[2];

        dates[0] = mSDF2.format(start);
        dates[1] = mSDF2.format(end);

        return dates;
    }

    public static String getDateString(Context context, int dayOffset) {

        // Today shifted by dayOffset days, formatted as yyyy-MM-dd with US digits; unlike
        // getSleepWindowDates, it ignores the sleep time.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        SimpleDateFormat mSDF2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

        return mSDF2.format(calendar.getTime());
    }

    public static String getDayLabel(Context context, int dayOffset) {

        String result;
        // Offset 0 gets the localized today string; other days get an unpadded day number and
        // abbreviated month in the stored language.
        if(dayOffset == 0) {
            result = context.getResources().getString(R.string.today);
        } else {
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String language = pref.getString("language", "en_EN");
            SimpleDateFormat mSDF2 = new SimpleDateFormat("d MMM",getLocaleFor(language));
            result = mSDF2.format(calendar.getTime());

        }

        return result;
    }

    public static String formatMonthYear(int year, int monthSum, String lang) {

        // monthSum counts months from January of year and may be negative or above 11: year Y with
        // 13 gives February of Y+1, and with -1 December of Y-1.
        Calendar mCal = Calendar.getInstance(getLocaleFor(lang));
        mCal.set(Calendar.YEAR, year);
        mCal.set(Calendar.DAY_OF_YEAR, 1);
        mCal.add(Calendar.MONTH, monthSum);

        SimpleDateFormat mSDF = new SimpleDateFormat("MMMM yyyy", getLocaleFor(lang));
        String result = mSDF.format(mCal.getTime());

        return result;
    }

    public static Date[] getMonthRange(int year, int monthSum) {

        // Returns the first and last day of the month monthSum months after January of year. Only
        // minutes, seconds and milliseconds are cleared, so both dates keep the hour of day at the
        // time of the call.
        Date[] range = new Date[2];

        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        calendar.add(Calendar.MONTH, monthSum);
        range[0] = calendar.getTime();

        // Setting DATE to the month's actual maximum moves to its last day, such as the 29th for
        // February of a leap year.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        range[1] = calendar.getTime();

        return range;
    }

    public static int getDaysInMonth(int year, int monthSum) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.add(Calendar.MONTH, monthSum);
        // Same month arithmetic as getMonthRange: year Y with monthSum 1 gives 28 or 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the month range of the half year at the given offset from the current one,
     * as {first month, last month, year}
     */
    public static int[] getHalfYearRange(int halfOffset) {
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // The current month comes from the MM text, so it is 1-based; subtracting one turns it
        // into an offset from January.
        Integer currentMonth = new Integer(monthFormat.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        // Shifts by six months per offset. In August, offset -1 lands on February and gives {0, 5,
        // year}; offset 1 lands on February of the next year and gives {0, 5, year + 1}.
        calendar.add(Calendar.MONTH, currentMonth.intValue() - 1 + halfOffset * 6);
        Integer month = new Integer(monthFormat.format(calendar.getTime()));
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
        Integer year = new Integer(yearFormat.format(calendar.getTime()));
        // Month bounds are zero-based, suited to getMonthNames.
        return month.intValue() <= 6 ? new int[]{0, 5, year.intValue()} : new int[]{6, 11, year.intValue()};
    }

    /**
     * Returns the number of days from startDate to endDate (yyyy-MM-dd), both included; 7 if they can't be parsed
     */
    public static int getDaysBetween(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Two dates six days apart give 7. An end date one day before the start gives 0, and
        // earlier ends go negative. A parse failure or a null argument keeps 7.
        int days = 7;
        try {
            Date start = format.parse(startDate);
            // rounded so that a daylight saving shift of an hour does not change the count
            days = (int) Math.round((format.parse(endDate).getTime() - start.getTime()) / 86400000.0) + 1;
        } catch (Exception e) {}
        return days;
    }

    public static Integer getBottleIconIndex(Double value){
        Integer result;
        // A NaN value fails every comparison and falls through to the final else, icon 2. A null
        // value throws on unboxing. Each boundary belongs to the upper icon: 100 → 1, 1500 → 5.
        if(value < 100) {
            result = 0;
        } else if(value >= 100 && value < 200) {
            result = 1;
        } else if(value >= 200 && value < 400) {
            result = 2;
        } else if(value >= 400 && value < 800) {
            result = 3;
        } else if(value >= 800 && value < 1500) {
            result = 4;
        } else if(value >= 1500) {
            result = 5;
        } else {
            result = 2;
        }
        return result;
    }

    /**
     * Returns the amount of drink for a specific day (not the percentage)
     */
    public static Double getIntakeForDay(Context context, int dayOffset) {
        DatabaseHelper db = new DatabaseHelper(context);
        // Uses the first date of the sleep window as the day key passed to
        // DatabaseHelper.getDayTotal.
        String date = HydrationHelper.getSleepWindowDates(context, dayOffset)[0];
        return db.getDayTotal(date);
    }


    public static void resetArabicIndex() {
        ARABIC_INDEX = 5;
    }

    private static int computeRewardIndex(Context context){
        // Finds the first reward with positive days whose stored remaining count is still above
        // zero, then steps back to the nearest earlier reward with days set, giving the index of
        // the last reward reached. Counters that were never written default to the reward's day
        // count, so they count as not yet reached.
        int firstReward = 0;
        int rewards[] = context.getResources().getIntArray(R.array.rewards_days);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String language = pref.getString("language", "en_EN");
        // Unsupported languages drop slot 4 first, so the index matches the arrays in
        // getRewardIconRes and getRewardColorRes.
        if(!isSupportedLanguage(language)){
            rewards=withoutSlotFour(rewards);
        }
        boolean isOnSet = false;
        int countKey = 0;
        for(int i = 0; i< rewards.length && !isOnSet; i++){
            if(rewards[i] > 0) {

                // countKey advances only for rewards with days, matching the key numbering written
                // by checkRewardProgress.
                isOnSet = getIntPref(context, "count_reward_"+countKey, rewards[i]) > 0;
                if(isOnSet){
                    firstReward=i;
                }
                countKey++;

            }
        }

        // Nothing pending means every reward was reached; starting past the end makes the step
        // back land on the last reward with days.
        if(!isOnSet) {
            firstReward = rewards.length;
        }

        // step back to the previous reward that has days set
        firstReward--;
        // Stops at 0 without checking it. Example with days {3, 7, 0, 14}: if counter 0 is still
        // positive, the result is -1. If counters 0 and 1 are zero and counter 2 is positive, the
        // first pending index is 3; stepping back hits index 2, which has zero days, so the result
        // is 1. With all counters at zero, the result is 3.
        while(firstReward > 0 && rewards[firstReward] == 0){
            firstReward--;
        }

        return firstReward;
    }

    /**
     * Check for validate entry and return false or true
     * @param value is int to compare
     * @return false if value is zero
     * @return true if value not is zero
     */
    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static boolean isOutsideFirstThree(int drinkType) {
        // True for every drink type id except 0, 1 and 2, negative ids included.
        return drinkType != 0 && drinkType != 1 && drinkType != 2;
    }

    /**
     * Save app start date in shared preferences
     * @param context context
     */
    public static void saveAppStartDate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar calendar = Calendar.getInstance(Locale.US);
        SharedPreferences.Editor edit = prefs.edit();
        // Stores epoch milliseconds; the US-locale calendar does not affect the instant.
        edit.putLong("start_app_date", calendar.getTime().getTime());
        edit.commit();
    }

    public static long getStartAppDate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar calendar = Calendar.getInstance(Locale.US);
        // Until saveAppStartDate has run, the default is the current time, so each call returns a
        // new value.
        return prefs.getLong("start_app_date", calendar.getTime().getTime());
    }

    public static void markPetShown(Activity activity) {
        // The pet counts as not yet shown until this stores false under is_first_show_pet.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_first_show_pet", false);
        edit.commit();
    }

    public static boolean isFirstShowPet(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getBoolean("is_first_show_pet", true);
    }

    public static boolean isActivityAlive(Activity activity) {
        // False once the activity is finishing.
        return !activity.isFinishing();
    }

    public static Object[] getDayProgress(Context context, int dayOffset) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        DatabaseHelper db = new DatabaseHelper(context);
        // Returns {drunk ml rounded up, goal in ml, percent rounded down}. Example: 1000.2 ml
        // drunk against a 2000 ml goal gives {1001, 2000, 50}.
        Double drinkedAmount = db.getDayTotal(getSleepWindowDates(context, dayOffset)[0]);
        drinkedAmount = Math.ceil(drinkedAmount);

        Double waterIntake;
        if(pref.getString("water_unit", "ml").equals("ml")) {
            waterIntake = Double.valueOf(pref.getInt("water_intake", 1706));
        } else {
            // An ounce goal is converted to ml so the percentage compares like units: the 58 oz
            // default becomes about 1715 ml, close to the 1706 ml default of the other branch.
            waterIntake = ozToMl(pref.getInt("water_intake", 58)*1d);
        }

        // Double division does not throw: a zero goal yields Infinity, or NaN when nothing was
        // drunk, and NaN passes the clamp and floor unchanged.
        Double pontuation =  drinkedAmount*100/waterIntake;

        if(pontuation < 0){
            pontuation = 0d;
        }

        pontuation = Math.floor(pontuation);

        Object[] dayProgress = new Object[3];
        dayProgress[0] = drinkedAmount;
        dayProgress[1] = waterIntake;
        dayProgress[2] = pontuation;

        return dayProgress;
    }

    /**
     * Retrieve a random friendly message contextual to the app event that fires it
    */
    public static String getRandomMessage(Context context, String messageType) {

        // Reapplies the stored language before reading string resources.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String language = pref.getString("language", "en_EN");
        setLanguage(context, language);

        String[] messages;

        if(messageType.equals("start")) {
            // isFirstTime defaults to true, so start messages use the first-day text until
            // setFirstTime stores false.
            if(isFirstTime(context)){
                messages = new String[] {context.getResources().getString(R.string.message_start_day_first)};
            } else {
                messages = context.getResources().getStringArray(R.array.messages_start_day);
            }
        } else if(messageType.equals("notification")) {
            messages = context.getResources().getStringArray(R.array.messages_notification);
        } else if(messageType.equals("alert")) {
            messages = context.getResources().getStringArray(R.array.messages_alerts);
        } else {
            messages = context.getResources().getStringArray(R.array.messages_end_day);
        }

        // A uniform pick; an empty array makes nextInt(0) throw IllegalArgumentException.
        String message = messages[(new Random()).nextInt(messages.length)];

        return message;
    }

    /**
     * Get today's intake as a percentage of the daily goal
     */
    public static Double getWaterPercentage(Context context) {
        // Unlike getDayProgress, the division uses the goal's own unit and is not floored.
        // Example: 800 ml drunk against a 64 oz goal is 27.05 oz, about 42.3%.
        Double drinkedAmount = getIntakeForDay(context, 0);
        Object[] parameters = getPreferenceSnapshot(context);
        Integer waterIntake = (Integer) parameters[4];
        // The unit is trimmed, and any value other than oz is taken as ml.
        String wUnit = ((String) parameters[3]).trim();
        Double pct = 0d;
        if (wUnit.equals("oz")) {
            pct = mlToOz(drinkedAmount) * 100d / waterIntake;
        } else {
            pct = drinkedAmount * 100d / waterIntake;
        }
        return pct;
    }


    /**
     * Get some app preferences values
     *
     * @param context
     * @return Object[] with this fields: weight:float, weight_type:string, activity:int, water_unit:string, water_intake:int
     */
    public static Object[] getPreferenceSnapshot(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Nine entries: weight, weight unit, activity, water unit and goal, then the male,
        // pregnancy, breastfeeding and climate flags. Callers read by index, as getWaterPercentage
        // does with 3 and 4.
        Object[] preferences = new Object[9];
        preferences[0] = Float.valueOf(prefs.getFloat("weight_number", 65));
        preferences[1] = prefs.getString("weight_type", "kg");
        preferences[2] = prefs.getInt("activity", 1);
        preferences[3] = prefs.getString("water_unit", "ml");
        preferences[4] = prefs.getInt("water_intake", 1706);
        preferences[5] = prefs.getBoolean("is_male", false);
        preferences[6] = prefs.getBoolean("is_pregnancy", false);
        preferences[7] = prefs.getBoolean("breastfeeding",false);
        preferences[8] = prefs.getBoolean("climate", false);
        return preferences;
    }

    /**
     * Show warning dialog for disclaimer
     * @param context is app context
     */
    public static void showDisclaimer(Context context) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	String language = pref.getString("language","en_EN");
    	// Reapplies the stored language before building the dialog; the positive button uses
    	// DialogCloseClickListener.
    	setLanguage(context, language);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.disclaimer_title));
		builder.setMessage(context.getResources().getString(R.string.disclaimer_text));

		builder.setPositiveButton(R.string.ok, new DialogCloseClickListener());

		AlertDialog dialog = builder.create();
		dialog.show();
    }

    public static Boolean isGoogleFitActive(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("google_fit_activate", false);
    }

    public static Float getWeightNumber(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 75 when no weight is stored.
        return pref.getFloat("weight_number", 75f);
    }
    public static boolean isMale(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("is_male", false);
    }

    public static Integer getActivity(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("activity", 1);
    }

    public static boolean isShowOverlay(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("showOverlay", false);
    }

    public static boolean isShowWeight(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("showWeight", false);
    }

    public static void setShowOverlay(Context context, Boolean isShowOverlay) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("showOverlay", isShowOverlay);
        edit.commit();
    }

    public static void setShowEffect(Context context, Boolean isShowEffect) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("showEffect", isShowEffect);
        edit.commit();
    }

    public static void setBottleType(Context context, int bottleType) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("bottle_type", bottleType);
        edit.commit();
    }

    public static String getBottleName(Context context) {
        String bottleName;
        // Positions 0–5 map to the drawable names in the same order as getBottleIcons, so one
        // position indexes both. The stored default 2 gives bottle_ss_3, and any other value gives
        // bottle_ss_1.
        switch (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt("bottle_type", 2))) {
            case 0:
                bottleName = "bottle_ss_1";
                break;
            case 1:
                bottleName = "bottle_ss_2";
                break;
            case 2:
                bottleName = "bottle_ss_3";
                break;
            case 3:
                bottleName = "bottle_ss_4";
                break;
            case 4:
                bottleName = "bottle_ss_5";
                break;
            case 5:
                bottleName = "bottle_ss_6";
                break;
            default:
                bottleName = "bottle_ss_1";
                break;
        }
        return bottleName;
    }

    public static void setShowOverlayServingSize(Context context, Boolean isOverlay) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("showOverlayServingSize", isOverlay);
        edit.commit();
    }

    public static void setShowWeight(Context context, Boolean isShowWeight) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("showWeight", isShowWeight);
        edit.commit();
    }

    public static void setBackgroundColor(Context context, int color) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("backgroundColor", color);
        edit.commit();
    }

    public static void setTextColor(Context context, int color) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("textColor",color);
        edit.commit();
    }

    public static void setDrinkType(Context context, int drinkType) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("drink_type", drinkType);
        edit.commit();
    }

    public static void setActivity(Context context, Integer activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("activity", activity);
        edit.commit();
        // Runs after the commit because recalculateWaterIntake reads activity back from
        // preferences.
        recalculateWaterIntake(context);
    }

    public static ServingSize[] getServingSizes(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase writableDb = db.getWritableDatabase();
        // Reads all rows, smallest serving first; the array is sized from getCount before the
        // cursor is walked.
        Cursor buttonsCursor = writableDb.rawQuery("SELECT _id,serving_size_value,image,drink_type,percentage FROM serving_size ORDER BY serving_size_value", null);
        ServingSize[] result = new ServingSize[buttonsCursor.getCount()];
        int i=0;
        while (buttonsCursor.moveToNext()) {
            ServingSize ss = new ServingSize(buttonsCursor.getInt(0),buttonsCursor.getDouble(1),buttonsCursor.getInt(2),buttonsCursor.getInt(3),buttonsCursor.getDouble(4));
            result[i] = ss;
            i++;
        }
        buttonsCursor.close();
        writableDb.close();
        return result;
    }

    public static void deleteServingSize(Context context, Integer servingSizeId) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase writableDb = db.getWritableDatabase();
        // The id is concatenated into the statement; a null id becomes the text null, and _id =
        // null matches no row.
        writableDb.execSQL("DELETE FROM serving_size WHERE _id = "+servingSizeId);
        writableDb.close();
    }

    public static Float getServingSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Default 330. A value once stored as an int makes getFloat throw ClassCastException, so
        // the catch reads it as an int and converts it to float.
        Float result = 330f;

        try {
            result = pref.getFloat("serving_size", result);
        }catch (Exception ex){
            result = pref.getInt("serving_size", result.intValue())*1f;
        }

        return result;
    }

    public static Float getPercentage(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1, a whole serving; the widgets multiply it by the serving size to get the
        // logged amount.
        return pref.getFloat("percentage", 1f);
    }

    public static Integer getDrinkType(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("drink_type", 0);
    }

    public static String getDrinkTypeName(Context context, int drinkTypeId) {
        String[] drinkTypes = context.getResources().getStringArray(R.array.drinkTypes);
        // drinkTypeId indexes R.array.drinkTypes directly; an id outside the array throws.
        return drinkTypes[drinkTypeId];
    }

    public static int getMonth() {
        Calendar mCal = Calendar.getInstance(Locale.US);
        SimpleDateFormat mSDF = new SimpleDateFormat("MM",Locale.US);
        String month = mSDF.format(mCal.getTime());
        // MM is 1-based, so January returns 1, unlike Calendar.MONTH.
        return new Integer(month);
    }

    public static int getDayOfMonth() {
        Calendar mCal = Calendar.getInstance(Locale.US);
        SimpleDateFormat mSDF = new SimpleDateFormat("dd",Locale.US);
        String day = mSDF.format(mCal.getTime());
        // Day of the month, 1 to 31, read through the dd text.
        return new Integer(day);
    }

    public static void setPercentage(Context context, Float percentage) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putFloat("percentage", percentage);
        edit.commit();
    }

    public static int getTextColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("textColor", context.getResources().getColor(R.color.black));
    }

    public static void setRewardWon(Context context, int index) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("index_reward_won", index);
        edit.commit();
    }

    public static int getRewardWonIndex(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 means no reward won; restoreSettings recomputes the index in that case.
        return pref.getInt("index_reward_won", -1);
    }

    /**
     * Returns seven rows of {two-digit day, state}, starting from the week's first day after
     * shifting by weekOffset weeks. The state is "before", "now" or "after" relative to today's
     * midnight, and it is computed only when weekOffset is 0; every row of any other week is
     * "after". The "dd" format takes no locale, so its digits follow the default locale last set
     * through getLocaleFor.
     */
    public static String[][] getWeekDayGrid(Context context, Integer weekOffset){

        String[][] result = new String[7][2];

        java.text.SimpleDateFormat mSDF = new java.text.SimpleDateFormat("dd");

        java.util.Calendar mCal = java.util.Calendar.getInstance(getLocale(context));
        // Today's midnight becomes thisDay, and every grid day is derived from the same midnight
        // by whole-day steps, so equals can recognise today.
        mCal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        mCal.clear(java.util.Calendar.MINUTE);
        mCal.clear(java.util.Calendar.SECOND);
        mCal.clear(java.util.Calendar.MILLISECOND);

        mCal.setFirstDayOfWeek(mCal.getFirstDayOfWeek());
        Date thisDay = mCal.getTime();

        // Shifts the whole week before picking its first day.
        mCal.add(java.util.Calendar.WEEK_OF_YEAR, weekOffset);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String language = pref.getString("language","en_EN");
        // Only the exact code AR forces Sunday. Every other language uses the calendar's own first
        // day, taken from the stored language's locale.
        if(language.compareTo("AR") == 0){
            mCal.set( Calendar.DAY_OF_WEEK, Calendar.SUNDAY );
        } else {
            mCal.set( Calendar.DAY_OF_WEEK, mCal.getFirstDayOfWeek() );
        }

        String dayString = mSDF.format(mCal.getTime());

        result[0][0] = dayString;

        String stateDay = "before";
        // States compare midnights: the same instant is now, a later one after, and an earlier one
        // before.
        if(thisDay.equals(mCal.getTime())){
            stateDay = "now";
        } else if(thisDay.before(mCal.getTime())){
            stateDay = "after";
        }

        if(weekOffset == 0){
            result[0][1] = stateDay;
        } else {
            result[0][1] = "after";
        }

        Calendar iterCal = Calendar.getInstance(getLocale(context));

        for(int i=1; i<7; i++){
            // Each day is computed from the week's first day plus i, so no error accumulates
            // across iterations.
            iterCal.setTime(mCal.getTime());
            iterCal.add(java.util.Calendar.DATE, i);
            stateDay = "before";
            if(thisDay.equals(iterCal.getTime())){
                stateDay = "now";
            } else if(thisDay.before(iterCal.getTime())){
                stateDay = "after";
            }

            result[i][0] = mSDF.format(iterCal.getTime());
            if(weekOffset == 0){
                result[i][1] = stateDay;
            } else{
                result[i][1] = "after";
            }
        }

        return result;
    }

    public static Object[] getWeekDays(Context context, Integer offset) {

        // Returns {first day as yyyy-MM-dd, last day as yyyy-MM-dd, first Date at midnight, last
        // Date at midnight, 7}; the last day is always six days after the first.
        Calendar liveCal = Calendar.getInstance(getLocale(context));

        Object [] weekRange = new Object[5];

        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Calendar mCal = Calendar.getInstance(java.util.Locale.US);
        mCal.set(Calendar.HOUR_OF_DAY, 0);
        mCal.clear(Calendar.MINUTE);
        mCal.clear(Calendar.SECOND);
        mCal.clear(Calendar.MILLISECOND);
        mCal.add(Calendar.WEEK_OF_YEAR, offset);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = pref.getString("language","en_EN");
        if(lang.compareTo("AR")==0){
            mCal.set( Calendar.DAY_OF_WEEK, Calendar.SUNDAY );
        } else{
            // The first weekday comes from the user's locale, while the calendar it is set on
            // follows US week rules; AR forces Sunday.
            mCal.set( Calendar.DAY_OF_WEEK, liveCal.getFirstDayOfWeek() );
        }
        String firstDate = mSDF.format(mCal.getTime());
        weekRange[0] = firstDate;
        weekRange[2] = mCal.getTime();

        Calendar mCal2 = Calendar.getInstance(Locale.US);
        mCal2.setTime(mCal.getTime());
        mCal2.add(Calendar.DATE, 6);
        String lastDate = mSDF.format(mCal2.getTime());
        weekRange[1] = lastDate;
        weekRange[3] = mCal2.getTime();
        weekRange[4] = new Integer(7);

        return weekRange;
    }

    public static Object[][] queryDrinkRecords(Context context, int limit){
        DatabaseHelper db = new DatabaseHelper(context);

        SQLiteDatabase writableDb = db.getWritableDatabase();
        Cursor buttonsCursor;
        if(limit > 0){
            // One row per distinct rounded quantity, in the {amount, serving size, drink type}
            // layout used by the widget merge. A limit of 0 or less reads every group.
            buttonsCursor = writableDb.rawQuery("SELECT ROUND(quantity), ROUND(serving_size_value), drink_type FROM registry GROUP BY ROUND(quantity) ORDER BY _id DESC LIMIT "+limit, null);
        }else{
            buttonsCursor = writableDb.rawQuery("SELECT ROUND(quantity), ROUND(serving_size_value), drink_type FROM registry GROUP BY ROUND(quantity) ORDER BY _id DESC", null);
        }
        Object [][] result = new Object[buttonsCursor.getCount()][3];
        int i=0;
        while (buttonsCursor.moveToNext()) {
            // ROUND returns a real in SQLite, so getDouble reads both amounts as Doubles, which is
            // the type the widget builders cast to.
            result[i][0] = buttonsCursor.getDouble(0);
            result[i][1] = buttonsCursor.getDouble(1);
            result[i][2] = buttonsCursor.getInt(2);
            i++;
        }

        buttonsCursor.close();
        writableDb.close();

        return result;
    }

    /**
     * Returns the list of water bottle icons
     */
    public static Integer[] getBottleIcons() {
        // Same order as getBottleName's positions and getBottleSmallIcons.
        Integer s[] = {	R.drawable.bottle_ss_1,
                R.drawable.bottle_ss_2,
                R.drawable.bottle_ss_3,
                R.drawable.bottle_ss_4,
                R.drawable.bottle_ss_5,
                R.drawable.bottle_ss_6};
        return s;
    }

    public static Integer[] getBottleSmallIcons() {
        Integer s[] = {	R.drawable.bottle_ss_1_small,
                R.drawable.bottle_ss_2_small,
                R.drawable.bottle_ss_3_small,
                R.drawable.bottle_ss_4_small,
                R.drawable.bottle_ss_5_small,
                R.drawable.bottle_ss_6_small};
        return s;
    }

    /**
     * Returns the update sounds as an array
    */
    public static String[] getUpdateSounds(Resources res) {
        return res.getStringArray(R.array.updateSound);
    }

    public static String[] withoutSlotFourStrings(String[] original) {
        // String form of withoutSlotFour: drops index 4 and needs at least five entries.
        List<String> list = new ArrayList<>(Arrays.asList(original));
        list.remove(4);

        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    private static Object[][] mergeButtons(Object[][] arr1, Object[][] arr2){
        Object [][] resultArr;
        try{
            // Fills four slots from the back. First every row of arr2 with a serving size is
            // placed, then rows of arr1 taken from its end that are not similar to anything
            // already placed. With the widgets' fixed defaults, which lie at least 50 apart, each
            // placed row can block at most one default, so every remaining slot gets filled.
            resultArr = new Object[4][3];
            int pointer = resultArr.length;
            for(int i=0; i < arr2.length; i++){
                if(arr2[i][1] != null){
                    // More than four usable rows in arr2 would index slot -1; the catch then
                    // returns arr1 unchanged.
                    resultArr[(pointer-1)] = arr2[i];
                    pointer--;
                }
            }
            for(int i=(arr1.length-1); i >= 0 && (pointer-1) >= 0; i--){
                if((arr1[i][1] != null) && !containsSimilarEntry(resultArr,arr1[i])){
                    resultArr[(pointer-1)] = arr1[i];
                    pointer--;
                }
            }
        }catch (Exception e){
            String message = "Error: "+e.getStackTrace().toString();
            Log.d("buttons", message);
            // On any failure the first array is returned as is, so the widget falls back to the
            // defaults.
            resultArr = arr1;
        }
        return resultArr;
    }

    /**
     * Builds a four-slot array with firstButton fixed in slot 0, then adds each row of arr1 that is not
     * similar to anything placed so far. Slots that are never filled stay as rows of three nulls,
     * which mergeButtons skips. Once all four slots are used, a further distinct row throws inside
     * the inner try and is only logged, so at most three rows of arr1 are kept.
     */
    private static Object[][] prependUnique(Object[][] arr1, Object[] firstButton){
        Object [][] resultArr;
        try{
            resultArr = new Object[4][3];
            // The first button is in place before the scan, so records similar to the current
            // serving are skipped.
            resultArr[0] = firstButton;
            int pointer = 1;
            for(int i=0; i < arr1.length; i++){
                try{
                    if(!containsSimilarEntry(resultArr,arr1[i])){
                        resultArr[pointer] = arr1[i];
                        pointer++;
                    }
                }catch (Exception e){
                    Log.d("used", "exception "+e.getMessage());
                }

            }
        }catch (Exception e){
            resultArr = arr1;
        }
        return resultArr;
    }

    /**
     * Returns true if the selected calendar's year and month match the current device time's year and month
    */
    public static boolean isSameMonth(int year, int month) {
        Calendar monthCal = Calendar.getInstance(Locale.US);
        // month is zero-based, as in Calendar.MONTH: 0 means January.
        monthCal.set(Calendar.YEAR, year);
        // From the first, so that a shorter month does not run over into the next one on the 31st.
        monthCal.set(Calendar.DAY_OF_MONTH, 1);
        monthCal.set(Calendar.MONTH, month);

        Calendar nowCal = Calendar.getInstance(Locale.US);

        SimpleDateFormat ymSDF = new SimpleDateFormat("yyyy-MM", Locale.US);

        // Compares the yyyy-MM text, ignoring day and time.
        return ymSDF.format(monthCal.getTime()).compareTo(ymSDF.format(nowCal.getTime())) == 0;
    }

    public static int getBackgroundColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("backgroundColor", context.getResources().getColor(R.color.blue_background));
    }

    public static int getBackgroundThemeColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // original_theme defaults to true, which gives the welcome color regardless of the stored
        // background color.
        return (pref.getBoolean("original_theme",true)) ? context.getResources().getColor(R.color.default_welcome_color) : getBackgroundColor(context);
    }

    public static boolean isTextColorBlack(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Also true when no color was stored, since the default is black.
        return pref.getInt("textColor", context.getResources().getColor(R.color.black)) == context.getResources().getColor(R.color.black);
    }

    public static boolean isFirstTime(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("isFirstTime", true);
    }

    public static void resetFallbackIndex(){
        FALLBACK_REWARD_INDEX = 3;
    }

    public static void setUpdateBd(Context context, Boolean isUpdateBd) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("isUpdateBd", isUpdateBd);
        edit.commit();
    }

    public static boolean isDatabaseUpdated(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("isUpdateBd", false);
    }

    public static boolean hasDrinkType(Context context) {
        // Drink type 0, the default, counts as no drink type.
        return getDrinkType(context) != 0;
    }

    public static void setBooleanPrefTrue(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, true);
        edit.commit();
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, false);
    }

    public static void showCardsDialog(final Home context, final int position) {
        try{
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
            dialog.setContentView(R.layout.cards_dialog);

            // Card N's radio and image views get the HomeChoiceClickListener numbered N-1, the
            // image view the b variant. Cards 4, 5, 9 and 10 are wired further down.
            dialog.findViewById(R.id.radio_card1).setOnClickListener(new HomeChoiceClickListener0(context, position, dialog));

            dialog.findViewById(R.id.image_card1).setOnClickListener(new HomeChoiceClickListener0b(context, position, dialog));

            dialog.findViewById(R.id.radio_card2).setOnClickListener(new HomeChoiceClickListener1(context, position, dialog));

            dialog.findViewById(R.id.image_card2).setOnClickListener(new HomeChoiceClickListener1b(context, position, dialog));

            dialog.findViewById(R.id.radio_card3).setOnClickListener(new HomeChoiceClickListener2(context, position, dialog));

            dialog.findViewById(R.id.image_card3).setOnClickListener(new HomeChoiceClickListener2b(context, position, dialog));

            dialog.findViewById(R.id.radio_card6).setOnClickListener(new HomeChoiceClickListener5(context, position, dialog));

            dialog.findViewById(R.id.image_card6).setOnClickListener(new HomeChoiceClickListener5b(context, position, dialog));

            dialog.findViewById(R.id.radio_card7).setOnClickListener(new HomeChoiceClickListener6(context, position, dialog));

            dialog.findViewById(R.id.image_card7).setOnClickListener(new HomeChoiceClickListener6b(context, position, dialog));

            dialog.findViewById(R.id.radio_card8).setOnClickListener(new HomeChoiceClickListener7(context, position, dialog));

            dialog.findViewById(R.id.image_card8).setOnClickListener(new HomeChoiceClickListener7b(context, position, dialog));

            final TextView radioCard4 = dialog.findViewById(R.id.radio_card4);
            final TextView radioCard5 = dialog.findViewById(R.id.radio_card5);
            final TextView radioCard9 = dialog.findViewById(R.id.radio_card9);
            final TextView radioCard10= dialog.findViewById(R.id.radio_card10);

            final ImageView imageProBand4 = dialog.findViewById(R.id.image_pro_band4);
            final ImageView imageProBand5 = dialog.findViewById(R.id.image_pro_band5);
            final ImageView imageProBand9 = dialog.findViewById(R.id.image_pro_band9);
            final ImageView imageProBand10= dialog.findViewById(R.id.image_pro_band10);

            // These four cards have their bands hidden and radios enabled before their listeners
            // are attached.
            imageProBand4.setVisibility(View.GONE);
            imageProBand5.setVisibility(View.GONE);
            imageProBand9.setVisibility(View.GONE);
            imageProBand10.setVisibility(View.GONE);

            radioCard4.setEnabled(true);
            radioCard5.setEnabled(true);
            radioCard9.setEnabled(true);
            radioCard10.setEnabled(true);

            radioCard4.setOnClickListener(new HomeChoiceClickListener3(context, position, dialog));

            dialog.findViewById(R.id.image_card4).setOnClickListener(new HomeChoiceClickListener3b(context, position, dialog));

            radioCard5.setOnClickListener(new HomeChoiceClickListener4(context, position, dialog));

            dialog.findViewById(R.id.image_card5).setOnClickListener(new HomeChoiceClickListener4b(context, position, dialog));

            radioCard9.setOnClickListener(new HomeChoiceClickListener8(context, position, dialog));

            dialog.findViewById(R.id.image_card9).setOnClickListener(new HomeChoiceClickListener8b(context, position, dialog));

            radioCard10.setOnClickListener(new HomeChoiceClickListener9(context, position, dialog));

            dialog.findViewById(R.id.image_card10).setOnClickListener(new HomeChoiceClickListener9b(context, position, dialog));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();

        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }

    }

    /**
     * Stores the chosen background, resets the colors for it and restarts Home on the given page
     */
    static void applyBackground(Home home, int background, int current) {
        // Stores the choice first, then resets the text color to the default. Backgrounds below 5
        // get the blue background color and the rest the pink one.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(home).edit();
        edit.putInt("background", background);
        edit.commit();
        setTextColor(home, home.getResources().getColor(R.color.default_text_color));
        if (background < 5) {
            setBackgroundColor(home, home.getResources().getColor(R.color.blue_background));
        } else {
            setBackgroundColor(home, home.getResources().getColor(R.color.pinck_background));
        }
        // Home is finished and started again with current set to the page to reopen and
        // showMessage passed as false.
        home.finish();
        Intent intent = new Intent(home, Home.class);
        intent.putExtra("current", current);
        intent.putExtra("showMessage", false);
        home.startActivity(intent);
    }

    public static Bitmap captureScreen (Activity activity) {
        // Reads the decor view's drawing cache, crops off the top status bar and returns the rest.
        // The crop uses the display's width and height, so the decor view must be at least that
        // large or createBitmap throws IllegalArgumentException.
        View v = activity.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();

        // Reposition
        Rect frame = new Rect();
        // The top of the visible frame is the status bar height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        bmp = Bitmap.createBitmap(bmp, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(),  activity.getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight);

        // The crop is taken before destroyDrawingCache releases the cache.
        v.destroyDrawingCache();
        return bmp;
    }

    public static void saveBitmap(Bitmap mBitmap, String filename, Context context) {
        try {
            // Writes under cacheDir/images, creating the directory if needed; a missing directory
            // surfaces as FileNotFoundException.
            File dirFile = new File(context.getCacheDir(), "images");
            dirFile.mkdirs();

            FileOutputStream stream = new FileOutputStream(dirFile + "/" + filename);
            // PNG is lossless, so the quality argument 100 has no effect. Exceptions are printed,
            // not thrown, so callers cannot tell whether the file was written.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void syncGoogleFit(Home homeInstance) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(homeInstance);
        // Runs at most once per 24 hours while google_fit_activate is on; the 0 default lets the
        // first call through.
        Long lastTimestamp = pref.getLong("google_sync_time_ago", 0);
        Calendar calendar = Calendar.getInstance(java.util.Locale.US);

        Long timestampNow = calendar.getTime().getTime();

        int oneDay = 86400000;

        if((timestampNow - lastTimestamp) >= oneDay && isGoogleFitActive(homeInstance)){

            // Shows a progress dialog stored in Home's progressDialog field, then starts the
            // connection with a FitConnectionCallback.
            homeInstance.progressDialog = new ProgressDialog(homeInstance);
            homeInstance.progressDialog.setMessage(homeInstance.getString(R.string.please_wait));
            homeInstance.progressDialog.show();
            homeInstance.progressDialog.setCanceledOnTouchOutside(true);
            homeInstance.googleFitHelper.connect(new FitConnectionCallback(homeInstance, homeInstance));

            // The time is stored when the connection is started, not when it finishes, so a failed
            // attempt still waits a day before the next one.
            pref = PreferenceManager.getDefaultSharedPreferences(homeInstance);
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("google_sync_time_ago", timestampNow);
            edit.commit();
        }
    }

    public static Object[] getFullSettings(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Builds a 33-entry positional array that restoreSettings reads by the same indexes: 0–20
        // are preferences, 21 the registry rows, 22 the reward counters, and 23–32 further
        // preferences and serving sizes.
        Object[] settings = new Object[33];
        settings[0] = pref.getFloat("weight_number", 65);
        settings[1] = pref.getString("weight_type", "kg");
        settings[2] = pref.getInt("activity", 1);
        settings[3] = pref.getString("water_unit", "ml");
        settings[4] = pref.getInt("water_intake", 1706);
        settings[5] = pref.getBoolean("is_male", false);
        settings[6] = pref.getBoolean("is_pregnancy", false);
        settings[7] = pref.getBoolean("breastfeeding",false);
        settings[8] = pref.getBoolean("climate", false);
        settings[9] = pref.getString("language", "en_EN");
        settings[10] = pref.getBoolean("app_sound", true);
        settings[11] = pref.getInt("backgroundColor", context.getResources().getColor(R.color.blue_background));
        settings[12] = pref.getInt("textColor", context.getResources().getColor(R.color.black));
        settings[13] = pref.getBoolean("notifications", true);
        settings[14] = pref.getString("start_time","10:00");
        settings[15] = pref.getString("end_time","20:00");
        settings[16] = pref.getString("interval","3600000");
        settings[17] = pref.getString("sound","1");
        settings[18] = pref.getBoolean("sound_enabled",true);
        settings[19] = pref.getBoolean("vibrate_enabled", false);
        settings[20] = pref.getBoolean("original_theme", true);

        DatabaseHelper mDb = new DatabaseHelper(context);
        SQLiteDatabase writableDb = mDb.getWritableDatabase();
        Cursor mCursor = writableDb.rawQuery("SELECT quantity, created_date, serving_size_value, drink_type FROM registry", null);

        // Column-major: data[column][row], with columns for quantity, created_date, serving size
        // and drink type, so data[0].length is the row count.
        Object[][] data = new Object[4][mCursor.getCount()];

        int i=0;
        while (mCursor.moveToNext()) {
            data[0][i] = mCursor.getDouble(0);
            data[1][i] = mCursor.getString(1);
            data[2][i] = mCursor.getDouble(2);
            data[3][i] = mCursor.getInt(3);
            i++;
        }

        mCursor.close();
        writableDb.close();

        settings[21] = data;

        int[] rewardsDays = context.getResources().getIntArray(R.array.rewards_days);
        // The reward array follows the same language rule as computeRewardIndex, so the counter
        // keys line up.
        if(!isSupportedLanguage(pref.getString("language", "en_EN"))){
            rewardsDays=withoutSlotFour(rewardsDays);
        }
        final Integer[] rewards = new Integer[rewardsDays.length];
        int countKey = 0;
        for(int r = 0; r<rewardsDays.length; r++){
            if(rewardsDays[r] > 0) {
                // Counters exist only for rewards with positive days; a never-written counter
                // defaults to the full day count.
                rewards[countKey] = getIntPref(context, "count_reward_"+countKey, rewardsDays[r]);
                countKey++;
            }

        }

        // Trimmed to the counters actually filled, which is the count restoreSettings writes back.
        settings[22] = Arrays.copyOf(rewards, countKey);
        settings[23] = pref.getBoolean("google_fit_activate", false);
        settings[24] = pref.getInt("serving_size_position", 24);
        settings[25] = pref.getFloat("serving_size", 350f);
        settings[26] = pref.getInt("bottle_type", 2);

        // Serving sizes come from DatabaseHelper; restoreSettings casts slot 27 to Object[][].
        settings[27] = mDb.getServingSizes();
        settings[28] = pref.getInt("background", 2);
        settings[29] = pref.getBoolean("build_muscle", false);
        settings[30] = pref.getBoolean("eat_healthy", false);
        settings[31] = pref.getBoolean("improve_cardio", false);

        settings[32] = pref.getInt("index_reward_won", -1);
        return settings;
    }

    public static void restoreSettings(Context context, Object[] settings) {
        // A null or empty array does nothing. Indexes 0–26 are read without length checks, so a
        // shorter array throws, and each cast must match the type getFullSettings stored.
        if(settings != null && settings.length > 0){

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = pref.edit();
            edit.putFloat("weight_number",((Float) settings[0]).floatValue());
            edit.putString("weight_type",(String) settings[1]);
            edit.putInt("activity",((Integer) settings[2]).intValue());
            edit.putString("water_unit",(String)settings[3]);
            edit.putInt("water_intake",((Integer)settings[4]).intValue());
            edit.putBoolean("is_male",((Boolean)settings[5]).booleanValue());
            edit.putBoolean("is_pregnancy",((Boolean)settings[6]).booleanValue());
            edit.putBoolean("breastfeeding",((Boolean)settings[7]).booleanValue());
            edit.putBoolean("climate",((Boolean)settings[8]).booleanValue());
            edit.putString("language",(String)settings[9]);
            edit.putBoolean("app_sound",((Boolean)settings[10]).booleanValue());
            edit.putBoolean("notifications",((Boolean)settings[13]).booleanValue());
            edit.putString("start_time",(String)settings[14]);
            edit.putString("end_time",(String)settings[15]);
            edit.putString("interval",(String)settings[16]);
            edit.putString("sound",(String)settings[17]);
            edit.putBoolean("sound_enabled",(Boolean)settings[18]);
            edit.putBoolean("vibrate_enabled",(Boolean)settings[19]);
            edit.putBoolean("original_theme", ((Boolean)settings[20]).booleanValue());

            // With the original theme on, the saved colors in 11 and 12 are ignored and the
            // defaults are written.
            if(((Boolean)settings[20]).booleanValue()){
                edit.putInt("backgroundColor", context.getResources().getColor(R.color.blue_background));
                edit.putInt("textColor", context.getResources().getColor(R.color.black));
            }else{
                edit.putInt("backgroundColor",((Integer)settings[11]).intValue());
                edit.putInt("textColor",((Integer)settings[12]).intValue());
            }

            // One count per reward with a positive day count, written back under count_reward_0,
            // _1, … in array order.
            Integer[] rewards = (Integer[]) settings[22];
            int k = 0;
            for(int r : rewards){
                String key  = "count_reward_"+k;
                edit.putInt(key, r);
                k++;
            }

            edit.putBoolean("google_fit_activate", (Boolean)settings[23]);

            edit.putInt("serving_size_position",((Integer) settings[24]).intValue());
            edit.putFloat("serving_size", ((Float) settings[25]).floatValue());
            edit.putInt("bottle_type", ((Integer) settings[26]).intValue());

            DatabaseHelper db = new DatabaseHelper(context);
            // Registry rows are handed to DatabaseHelper before the preferences are committed.
            db.replaceEntries((Object[][]) settings[21]);
            try {
                // Arrays of 28 or more entries restore the later items. An array of 30 to 32
                // entries writes what it can in this block and stops at the first missing index
                // without error.
                if(settings.length >= 28){
                    db.replaceServingSizes((Object[][]) settings[27]);
                }

                if(settings.length >= 29){
                    edit.putInt("background", ((Integer) settings[28]));
                }

                if(settings.length >= 30){
                    edit.putBoolean("build_muscle", ((Boolean) settings[29]));
                    edit.putBoolean("eat_healthy", ((Boolean) settings[30]));
                    edit.putBoolean("improve_cardio", ((Boolean) settings[31]));
                    edit.putInt("index_reward_won", ((Integer) settings[32]));
                }
            }catch (ArrayIndexOutOfBoundsException exception){}

            // Committed first, so the index and computeRewardIndex read the restored values.
            edit.commit();
            // -1 means no won index was restored. computeRewardIndex then derives it from the
            // counters just committed and may itself return -1.
            int index_reward_won = pref.getInt("index_reward_won", -1);
            if(index_reward_won ==-1){
                index_reward_won = HydrationHelper.computeRewardIndex(context);
                edit.putInt("index_reward_won", index_reward_won);
            }

            // A second commit stores the derived index.
            edit.commit();
        }
    }

    public static void setGoogleFitActive(Context context, Boolean isGoolgeFitActive) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("google_fit_activate", isGoolgeFitActive);
        edit.commit();
    }
}
