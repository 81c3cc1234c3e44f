/*
 * Keeps the app's settings in the default SharedPreferences and builds on them: unit conversions,
 * a daily water goal, drink totals between two dates chosen around the stored sleep_time, reward
 * counters, calendar labels for week and month views, dialogs and a backup array. Every setter
 * commits at once, and setWeight and setActivity chain into updateWaterIntake, which reads the
 * stored profile through the getters, runs calculateWater in pounds and ounces and stores the goal
 * in the chosen unit. getCurrentDrink feeds the date pair from getDrinkRanges to RegistrySqlite,
 * and getCurrentPercentage divides that total by the stored goal. Several dialog and message
 * methods reapply the stored language before reading resources, and getPreferencesToBackup and
 * restorePreferencesToBackup rely on the same 27-slot order.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirebex.waterapp.pro.bd.RegistrySqlite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Declares no fields, so instance and static methods share state only through the default
 * SharedPreferences and RegistrySqlite; static callers such as getCurrentDrink create a new Util
 * to reach the instance methods.
 */
public class Util {

    /**
     * Shifts today by currentDay days, pins that day to the stored sleep_time (HH:mm, default
     * 00:00) and returns the pair of yyyy-MM-dd dates around it, earlier first. If the real
     * current time is past that moment the pair is the sleep day and the day after, otherwise the
     * day before and the sleep day. Example with currentDay 0 at 10:00: sleep 23:00 gives
     * yesterday and today, while sleep 00:00 gives today and tomorrow.
     */
    public String[] getDrinkRanges(Context context,int currentDay){
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.add(Calendar.DAY_OF_YEAR, currentDay);

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        String sleep_time = p.getString("sleep_time", "00:00");

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.US);
        SimpleDateFormat today_format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String currentDate = today_format.format(cal.getTime());

        // If parsing fails, sl_time keeps the same instant as current_time, the strict comparison
        // below is false, and the pair becomes yesterday and today whatever currentDay is.
        Date current_time = new Date();
        Date sl_time = current_time;
        try {
            sl_time = dateFormat.parse(currentDate+" "+sleep_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(sl_time);

        Date date2;
        Date date1;

        // current_time is the real clock, not the shifted cal, so for any past day the sleep
        // moment has already passed: currentDay -1 with sleep 23:00 yields yesterday and today.
        if (current_time.getTime()>sl_time.getTime()) {
            date1 = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            date2 = calendar.getTime();
        }
        else{
            date2 = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            date1 = calendar.getTime();
        }

        String[] dates = new String[]{today_format.format(date1),today_format.format(date2)};

        return dates;
    }

    /**
     * 29.57352956411187 is the number of millilitres in a US fluid ounce; milliliterToOunce
     * divides by the same factor, so the two invert each other up to floating-point error. A null
     * argument fails on unboxing.
     */
    public static Double ounceToMilliliter(Double ounce){
        return ounce * 29.57352956411187;
    }

    public static Double milliliterToOunce(Double milliliter){
        Double ounce = milliliter / 29.57352956411187;
        return ounce;
    }

    /**
     * The default "no" works as a sentinel: only a missing key or the literal "no" counts as not
     * ready.
     */
    public static boolean  isLanguageReady(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return !p.getString("language","no").equals("no");
    }

    /**
     * Stores idioma and applies it to this context's resources; an empty string changes nothing.
     * The Configuration is a fresh one carrying only the locale, and because getLocale also calls
     * Locale.setDefault, later default-locale formatting in the process follows the chosen
     * language.
     */
    public static void updateLanguage(Context context,String idioma)
    {
        if (!"".equals(idioma))
        {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor pEditor = p.edit();
            pEditor.putString("language",idioma);
            pEditor.commit();
            Configuration config = new Configuration();
            config.locale = getLocale(idioma);
            context.getResources().updateConfiguration(config, null);
        }
    }

    /**
     * The one-argument Locale constructor treats the whole string as the language, so "zh_TW"
     * would not carry the Taiwan region and is replaced by Locale.TRADITIONAL_CHINESE. Other codes
     * such as "en_EN" become language-only locales. Setting the default here is a side effect
     * every caller inherits.
     */
    private static Locale getLocale(String idioma) {
        Locale locale = new Locale(idioma);
        if(idioma.equals("zh_TW")){ locale = Locale.TRADITIONAL_CHINESE;}
        Locale.setDefault(locale);
        return locale;
    }

    /**
     * Unlike getLocale this neither special-cases "zh_TW" nor changes the default locale; setWater
     * uses it to format spinner numbers, and it falls back to "en_EN" when no language is stored.
     */
    public static Locale getCurrentLocale(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return new Locale(p.getString("language", "en_EN"));
    }

    public static void setBackgroundColor(Context context,int color){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("backgroundColor",color);
        pEditor.commit();
    }

    /**
     * Falls back to the blue_background resource colour until setBackgroundColor has stored one.
     */
    public static int getBackgroundColor(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getInt("backgroundColor", context.getResources().getColor(R.color.blue_background));
    }

    public static void setTextColor(Context context,int color){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("textColor", color);
        pEditor.commit();
    }

    public static int getTextColor(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getInt("textColor", context.getResources().getColor(R.color.white));
    }

    /**
     * True both when no text colour is stored and when the stored one equals the white resource
     * colour, since the lookup default is that same white.
     */
    public static boolean isDefaultTextColor(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return (p.getInt("textColor", context.getResources().getColor(R.color.white))==context.getResources().getColor(R.color.white));
    }

    /**
     * Reads start_time (HH:mm, default 10:00) and interval (milliseconds kept as a string, default
     * 3600000, one hour); a non-numeric interval makes Integer.parseInt throw before anything is
     * stored. The next-notification minute is recorded first, then AlarmReceiver receives today's
     * date at start_time and the interval.
     */
    public static void setAlarm(SharedPreferences sharedPreferences,Context context){
        Log.d("LOG ALARM", "setAlarm");
        String start = sharedPreferences.getString("start_time", "10:00");
        String interval = sharedPreferences.getString("interval", "3600000");

        setNextNotificationByInterval(context,Integer.parseInt(interval));

        AlarmReceiver alarm = new AlarmReceiver();
        Date date = Util.getDateFromString(start);

        alarm.setAlarm(context,date, Integer.parseInt(interval));
    }

    /**
     * Stores the next notification as minutes after midnight, now plus the interval, together with
     * a packed date. Example: at 14:30 with 3600000 ms, 14*60 + 30 + 60 = 930. There is no wrap at
     * midnight, so 23:30 with the same interval stores 1470 while the date stays today's.
     */
    public static void setNextNotificationByInterval(Context context,int interval) {
        Date now = new Date();
        Calendar calendarNow = Calendar.getInstance(Locale.US);
        calendarNow.setTime(now);
        int now_hour = calendarNow.get(Calendar.HOUR_OF_DAY);
        int now_minute = calendarNow.get(Calendar.MINUTE);
        int now_year = calendarNow.get(Calendar.YEAR);
        int now_month = calendarNow.get(Calendar.MONTH);
        int now_day = calendarNow.get(Calendar.DAY_OF_MONTH);

        int now_time = now_hour * 60 + now_minute + interval / 60000;
        // Calendar.MONTH is zero-based, so the packed value is year*10000 + (month - 1)*100 + day
        // of month; the third month adds 200, not 300.
        int now_date = now_year * 10000 + now_month * 100 + now_day;

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("next_notification", now_time);
        pEditor.putInt("date_next_notification", now_date);
        pEditor.commit();
    }

    /**
     * Overwrites only the minute value; date_next_notification keeps whatever
     * setNextNotificationByInterval last wrote.
     */
    public static void setNextNotification(Context context,int now_time) {

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("next_notification", now_time);
        pEditor.commit();
    }

    /**
     * Parses dateString as HH:mm on today's date, using dd/MM/yyyy with Locale.US for both halves
     * so the format and parse match. On a parse failure the ParseException is only printed and the
     * current instant is returned.
     */
    public static Date getDateFromString (String dateString){

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm",Locale.US);
        SimpleDateFormat today = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
        String currentDate = today.format(new Date());
        Date date = new Date();
        try {
            date = sdf.parse(currentDate+" "+dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 2.20462262 is pounds per kilogram; poundToKilogram divides by the same factor.
     */
    public static Double kilogramToPound(Double kilogram){
        return kilogram*2.20462262;
    }

    public static Double poundToKilogram(Double pound){
        return pound/2.20462262;
    }


    /**
     * Expects weight in pounds and returns ounces: updateWaterIntake and setWater convert
     * kilograms before calling and convert the result to millilitres when needed. Example: 165 lb,
     * activity 1, male gives 165*0.51674641148325 = 85.26, plus 19 = 104.26, times 0.75 = 78.20,
     * which is inside the bounds, so 78.20 with no flags set.
     */
    public static Double calculateWater(Double weight,Integer activity,boolean is_male,boolean pregnancy,boolean breastfeeding,boolean climate){
        Double water = weight * 0.51674641148325;
        water += (activity * 19);
        if(is_male){
            water *= 0.75;
        }else{
            water *= 0.62;
        }
        // The clamp runs before the 1.05 multipliers, so the result can leave the range: at the
        // upper bound with pregnancy, breastfeeding and climate all set it becomes
        // 121.7305*1.157625, about 140.92. A null weight or activity fails on unboxing.
        if(water > 121.7305)
            water = 121.7305;
        else if (water < 50.7215)
            water = 50.7215;


        if(pregnancy)
            water *= 1.05;
        if(breastfeeding)
            water *= 1.05;
        if(climate)
            water *= 1.05;

        return water;
    }


    public static void setServingSize(Context context,Float size){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        // The size is rounded to one decimal before storing, so a size of 195.18 is stored as
        // 195.2.
        pEditor.putFloat("serving_size",round(size.doubleValue(),1).floatValue());
        pEditor.commit();
    }

    /**
     * Builds the BigDecimal from Double.toString rather than the raw double, so a value printed as
     * 2.35 rounds half up to 2.4 instead of being read as 2.3499999… and dropping to 2.3.
     * decimalPlace is the number of digits kept after the point.
     */
    public static Double round(Double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static void setServingSizePosition(Context context,int position){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("serving_size_position",position);
        pEditor.commit();
    }

    public static void setBottle(Context context,int bottle){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("bottle_type",bottle);
        pEditor.commit();
    }

    /**
     * Position 2 is the default here and in getBottle, so an unset preference maps to bottle_3.
     */
    public static Integer getBottlePosition(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        Integer bottle = p.getInt("bottle_type",2);
        return bottle;
    }

    /**
     * Maps the stored spinner position to a name. Positions 6 and 7 map to bottle_8 and bottle_7
     * respectively, so the names do not follow position order there; any value outside 0 to 7
     * falls back to bottle_1.
     */
    public static String getBottle(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        Integer bottle_position = p.getInt("bottle_type",2);
        String bottle_name;
        switch (bottle_position){
            case 0:
                bottle_name = "bottle_1";
                break;
            case 1:
                bottle_name = "bottle_2";
                break;
            case 2:
                bottle_name = "bottle_3";
                break;
            case 3:
                bottle_name = "bottle_4";
                break;
            case 4:
                bottle_name = "bottle_5";
                break;
            case 5:
                bottle_name = "bottle_6";
                break;
            case 6:
                bottle_name = "bottle_8";
                break;
            case 7:
                bottle_name = "bottle_7";
                break;
            default:
                bottle_name = "bottle_1";
                break;
        }

        return bottle_name;
    }

    public static int[] getServingSizes(Resources r){
        int[] servingSizes = r.getIntArray(R.array.serving_sizes);
        return servingSizes;
    }

    /**
     * The default is given in millilitres for either unit: 350 for ml, and for oz
     * getOuncesByIndex(25) = 6 + 0.3*2 = 6.6 ounces, converted to about 195.19.
     */
    public static Float getServingSize (Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        String water_unit = p.getString("water_unit", "ml");
        Float serving_size = 350f;
        if(water_unit.equals("oz")) {
            serving_size = Util.ounceToMilliliter(Util.getOuncesByIndex(25)).floatValue();
        }
        Float f;
        // getFloat throws ClassCastException when the key holds an int, so the catch rereads it as
        // an int and widens it, keeping integer-written values readable.
        try{
            f = p.getFloat("serving_size", serving_size);
        }catch(Exception e){
            f = p.getInt("serving_size", serving_size.intValue())*1.0f;
        }

        return f;
    }

    public static int getServingSizePosition(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getInt("serving_size_position",24);
    }

    public static String[] getSounds(Resources r){
        String[] sounds = r.getStringArray(R.array.updateSound);
        return sounds;
    }

    /**
     * Increments the integer stored under the given key, starting from 0 for a missing key;
     * counter is used verbatim as the preference key.
     */
    public static void addCounterAdd(Context context,String counter){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt(counter, p.getInt(counter,0)+1);
        pEditor.commit();
    }

    public static void setFirstTime(Context context,Boolean isFirstTime){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("isFirstTime",isFirstTime);
        pEditor.commit();
    }

    /**
     * Defaults to true, so a fresh install counts as first time until setFirstTime(false) is
     * stored; getRandomMessage uses it to pick the single first-day start message.
     */
    public static boolean isFirstTime(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("isFirstTime",true);
    }

    public static void setShowEffect(Context context,Boolean showEffect){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("showEffect",showEffect);
        pEditor.commit();
    }

    /**
     * showEffect defaults to true, unlike showOverlay and showOverlayServingSize below, which
     * default to false.
     */
    public static boolean showEffect(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("showEffect",true);
    }
    
    public static void setShowOverlay(Context context,Boolean showOverlay){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("showOverlay",showOverlay);
        pEditor.commit();
    }

    public static boolean showOverlay(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("showOverlay",false);
    }

    public static void setShowOverlayServingSize(Context context,Boolean showOverlayServingSize){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("showOverlayServingSize",showOverlayServingSize);
        pEditor.commit();
    }

    public static boolean showOverlayServingSize(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("showOverlayServingSize",false);
    }

    /**
     * Both notification flags default to false, the opposite of isFirstTime, so an unset key reads
     * as not first.
     */
    public static boolean isFirstNotificationWarning(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("isFirstNotificationWarning",false);
    }

    public static void setFirstNotificationWarning(Context context,Boolean isFirstNotification){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("isFirstNotificationWarning",isFirstNotification);
        pEditor.commit();
    }

    public static boolean isFirstNotification(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("isFirstNotification",false);
    }

    public static void setFirstNotification(Context context,Boolean isFirstNotification){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("isFirstNotification",isFirstNotification);
        pEditor.commit();
    }

    public static void setShowWeight(Context context,Boolean showWeight){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("showWeight",showWeight);
        pEditor.commit();
    }

    public static boolean isShowWeight(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("showWeight",false);
    }

    /**
     * count_reward is the full key; updateRewards and the backup methods build it as
     * "count_reward_" plus the reward index.
     */
    public static void setCountDaysToReward(Context context,String count_reward,int count){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();

        pEditor.putInt(count_reward,count);
        pEditor.commit();
    }

    /**
     * day is only the fallback for a missing key; getPreferencesToBackup passes each reward's
     * threshold, so an unset counter reads as the whole threshold.
     */
    public static int getCountDaysToReward(Context context,String reward,int day){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getInt(reward,day);
    }

    /**
     * Reward flags are keyed by the caller's name and read false until setRewardStatus stores
     * true.
     */
    public static boolean getRewardIsPending(Context context,String reward){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean(reward, false);
    }

    public static void setRewardStatus(Context context,String reward,boolean pending){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();

        pEditor.putBoolean(reward, pending);
        pEditor.commit();
    }

    /**
     * Takes the count from RegistrySqlite.countDaysWithEntries and, once it reaches
     * minValueReward, writes for each threshold the days still missing, floored at 0, under
     * count_reward_i. Returns true only when some threshold equals the count exactly. Example:
     * days {7, 30} with a count of 7 stores 0 and 23 and returns true; a count of 8 stores 0 and
     * 22 and returns false. Below minValueReward nothing is written and the result is false.
     */
    public static Boolean updateRewards(Context context,int[] days,int minValueReward){
        RegistrySqlite registrySQL = new RegistrySqlite(context);
        int countDays = registrySQL.countDaysWithEntries();
        Boolean completedToday = false;
        if(countDays>=minValueReward) {
            for (int i = 0; i < days.length; i++) {
                int count = days[i] - countDays;
                if(count==0)
                    completedToday=true;
                if (count < 0)
                    count = 0;

                setCountDaysToReward(context,"count_reward_" + i, count);
            }
        }
        return completedToday;
    }

    /**
     * Walks the thresholds from the last one down and stops at the first the count has reached, so
     * it returns true when the count is at least any threshold, with no exact match needed.
     * Example: days {7, 30} with a count of 10 checks 30 (no), then 7 (yes) and returns true; a
     * count of 5, a count below minValueReward or an empty days array gives false.
     */
    public static Boolean haveReward(Context context,int[] days,int minValueReward){
        RegistrySqlite registrySQL = new RegistrySqlite(context);
        int countDays = registrySQL.countDaysWithEntries();
        Boolean completedToday = false;
        if(countDays>=minValueReward) {
            for (int i = days.length; i > 0 && !completedToday; i--) {
                int count = days[i-1] - countDays;
                completedToday = (count <= 0);

            }

        }
        return completedToday;
    }

    /**
     * Returns the entry of rewards whose threshold in days equals the count exactly, or an empty
     * string when none does. days must be at least as long as rewards, since the loop indexes it
     * by the rewards length.
     */
    public static String getMomentId(Context context,int[] days,String[] rewards){
        RegistrySqlite registrySQL = new RegistrySqlite(context);
        int countDays = registrySQL.countDaysWithEntries();
        boolean found = false;
        int i;
        String reward ="";
        // The loop stops as soon as found is true, but the for-update still runs once more, so the
        // match sits at index i - 1.
        for (i = 0; i < rewards.length && !found; i++) {
            if(days[i]==countDays){
                found = true;
            }else{
                found = false;
            }
        }
        if(found){
            reward = rewards[i - 1];
        }
        return reward;
    }

    /**
     * Stores the number of days to wait and stamps today as a yyyyMMdd integer, which
     * isReminderToCart splits back into year, month and day.
     */
    public static void setReminderToCart(Context context,Integer day){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();

        pEditor.putInt("reminderToCart", day);
        Date nowDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        pEditor.putInt("dateReminder", Integer.parseInt(format.format(nowDate)));
        pEditor.commit();
    }

    public static boolean isReminderToCart(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored the wait is 3 days.
        Integer reminderToCart = p.getInt("reminderToCart", 3);

        Date nowDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        Integer now = Integer.parseInt(format.format(nowDate));
        Integer dateReminder = p.getInt("dateReminder", now);

        // Counts the days between the stored yyyyMMdd date and today. With no stored dateReminder
        // the default is today, so the difference is 0 and the result is false unless
        // reminderToCart is 0 or less.
        Calendar reminderDay = Calendar.getInstance();
        // set changes only year, month and day, so the hour, minute and second stay at the current
        // moment and the gap below is close to whole days, with Math.round absorbing a
        // daylight-saving hour. The stored month is one-based, hence the -1 for Calendar's
        // zero-based month. Example: a stamp two days old gives 172800000 ms, 2.0 days, which is
        // true for a wait of 2.
        reminderDay.set(dateReminder / 10000, dateReminder / 100 % 100 - 1, dateReminder % 100);
        return Math.round((nowDate.getTime() - reminderDay.getTimeInMillis()) / 86400000d) >= reminderToCart;
    }

    /**
     * Applies the stored language first so the resource arrays below come back in that language.
     * "start" picks the first-day message while isFirstTime is true, "notification" and "alert"
     * pick their own arrays, and any other type, including an unknown one, uses the end-of-day
     * array.
     */
    public static String getRandomMessage(Context context,String type){
        updateLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString("language", "en_EN")
        );
        String[] messages;
        if(type.equals("start")){
            if(Util.isFirstTime(context)){
                String msg = context.getResources().getString(R.string.message_start_day_first);
                messages = new String[]{msg};
            }else{
                messages = context.getResources().getStringArray(R.array.messages_start_day);
            }

        }else if(type.equals("notification")){
            messages = context.getResources().getStringArray(R.array.messages_notification);
        }else if(type.equals("alert")){
            messages = context.getResources().getStringArray(R.array.messages_alerts);
        }else{
            messages = context.getResources().getStringArray(R.array.messages_end_day);
        }

        // Picks a uniformly random entry; an empty array makes nextInt(0) throw
        // IllegalArgumentException.
        return messages[new Random().nextInt(messages.length)];
    }

    /**
     * Only "warning" selects the warning title, and every other type gets the regular title; the
     * language is reapplied first for the same reason as in getRandomMessage.
     */
    public static String getTitleNotification(Context context,String type){
        updateLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString("language", "en_EN")
        );
        if(type.equals("warning")){
            return context.getResources().getString(R.string.notification_title_warning);
        }else{
            return context.getResources().getString(R.string.notification_title);
        }
    }

    /**
     * Shows the Google Fit layout as a full-screen dialog in the stored language and returns it
     * already shown, leaving the caller to wire its views. Here the size is applied before show,
     * while showAlert applies it after.
     */
    public static Dialog googleFitDialog(Home context){
        final Dialog dialog = new Dialog(context,R.style.FullHeightDialog);

        updateLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString("language",
                "en_EN")
        );
        dialog.setContentView(R.layout.fragment_googlefit);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * weight is taken in kilograms: for the lb type it is converted and rounded to a whole pound
     * before storing, so 70 kg becomes 154.32 and then 154; for any other type it is stored as
     * given, decimals included. The goal is then recomputed from the new value.
     */
    public static void setWeight(Context context,Float weight,String weight_type){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();

        pEditor.putString("weight_type", weight_type);
        if(weight_type.equals("lb")) {
            pEditor.putFloat("weight_number", Math.round(Util.kilogramToPound(weight.doubleValue()).floatValue()));
        }else{
            pEditor.putFloat("weight_number", weight);
        }
        pEditor.commit();
        updateWaterIntake(context);
    }

    public static Float getWeight(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getFloat("weight_number", 75);
    }

    public static boolean getIsMale(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("is_male", true);
    }

    public static boolean getIsPregnancy(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("is_pregnancy", false);
    }

    public static boolean getBreastfeeding(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
       return p.getBoolean("breastfeeding", false);
    }

    public static boolean getClimate(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
         return p.getBoolean("climate", false);
    }

    public static void setWaterType(Context context,String water_type){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putString("water_unit", water_type);
        pEditor.commit();
    }

    public static String getWaterType(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getString("water_unit", "ml");
    }

    public static String getWeightType(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getString("weight_type", "kg");
    }

    /**
     * Runs only when onlyChinese is false, at least 86400000 ms (24 hours) have passed since the
     * stored sync time, and Google Fit is activated. The time is written only after
     * home.syncGoogleFit() returns, so while sync is deactivated the check repeats on every call,
     * and a sync that throws leaves the time unchanged.
     */
    public static void syncGoogleFit(Home home){

        if(!Util.onlyChinese()) {
            Long lastSync = getGoogleFitSyncDate(home);
            Long now = Calendar.getInstance(Locale.US).getTime().getTime();
            if (now - lastSync >= 86400000L) {
                Boolean isActivated = getGoogleFitActivate(home);
                if(isActivated){
                    home.syncGoogleFit();
                    setGoogleFitSyncDate(home,now);
                }
            }
        }
    }
    public static void setGoogleFitSyncDate(Context context,Long date){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putLong("google_sync_time_ago", date);
        pEditor.commit();
    }

    public static Long getGoogleFitSyncDate(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored time the default is 0, so the first sync runs.
        return p.getLong("google_sync_time_ago", 0L);
    }

    /**
     * Stores the activity level and immediately recomputes water_intake, so the goal follows the
     * new level without a separate call.
     */
    public static void setActivity(Context context,Integer activity){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putInt("activity", activity);
        pEditor.commit();
        updateWaterIntake(context);
    }

    public static Integer getActivity(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getInt("activity", 1);
    }

    /**
     * Reads the stored profile, converts a "kg" weight to pounds (any other unit is taken as
     * pounds already), runs calculateWater for ounces and stores the truncated goal in the chosen
     * unit. Example: the default 75 kg is 165.35 lb; male with activity 1 gives about 78.33 oz,
     * stored as 2316 for ml or 78 for oz.
     */
    public static void updateWaterIntake(Context context){
        Double weight = getWeight(context).doubleValue();
        if(getWeightType(context).equals("kg"))
            weight = kilogramToPound(weight);

        Integer activity = getActivity(context);
        boolean is_male = getIsMale(context);
        boolean pregnancy = getIsPregnancy(context);
        boolean breastfeeding = getBreastfeeding(context);
        boolean climate = getClimate(context);

        Double water_intake = calculateWater(weight, activity, is_male, pregnancy, breastfeeding, climate);

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        if (p.getString("water_unit", "ml").equals("ml")) {
            pEditor.putInt("water_intake",ounceToMilliliter(water_intake).intValue());
        } else {
            pEditor.putInt("water_intake",water_intake.intValue());
        }
        pEditor.commit();
    }

    public static void setGoogleFitActivate(Context context,Boolean activate){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putBoolean("google_fit_activate", activate);
        pEditor.commit();
    }

    public static Boolean getGoogleFitActivate(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("google_fit_activate", false);
    }

    /**
     * playSound 0 silences the sound even when app_sound is on. Every layout used here must contain
     * dialogText and ok_button; the "cart" layout must also contain no_button, or findViewById
     * returns null and the next call throws.
     */
    public static void showAlert(final Context context, String message,String type, int playSound){
        final Dialog dialog = new Dialog(context,R.style.FullHeightDialog);


        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        Util.updateLanguage(context, p.getString("language", "en_EN"));
        Boolean app_sound = p.getBoolean("app_sound",true);

        // Each type picks a layout and a sound: both congratulation types share the congratulation
        // layout and sound, "alert" uses the warning layout, "cart" its own layout, and any other
        // type the plain reminder layout; every non-congratulation type plays the remember sound.
        if(type.equals("congratulation")) {
            dialog.setContentView(R.layout.congratulation_dialog);
            if(app_sound && playSound!=0) {
                MediaPlayer drinkSound= MediaPlayer.create(context, R.raw.congratulation);
                if(drinkSound!=null){
                    drinkSound.start();
                    // Each player releases itself when playback completes. MediaPlayer.create
                    // returns null when the sound cannot be loaded; then nothing plays and the
                    // dialog still opens.
                    drinkSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mp!=null) {
                                mp.release();
                            }
                        }
                    });
                }
            }
        }else if(type.equals("congratulation_reward")){
            dialog.setContentView(R.layout.congratulation_dialog);
            if(app_sound && playSound!=0) {
                MediaPlayer drinkSound= MediaPlayer.create(context, R.raw.congratulation);
                if(drinkSound!=null){
                    drinkSound.start();
                    drinkSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mp!=null) {
                                mp.release();
                            }
                        }
                    });
                }
            }
        }else if(type.equals("alert")) {
            dialog.setContentView(R.layout.warning_dialog);
            if(app_sound && playSound!=0) {
                MediaPlayer drinkSound= MediaPlayer.create(context, R.raw.remember);
                if(drinkSound!=null){
                    drinkSound.start();
                    drinkSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mp!=null) {
                                mp.release();
                            }
                        }
                    });
                }
            }
        }else if(type.equals("cart")) {
            dialog.setContentView(R.layout.remember_cart_dialog);
            if(app_sound && playSound!=0) {
                MediaPlayer drinkSound= MediaPlayer.create(context, R.raw.remember);
                if(drinkSound!=null){
                    drinkSound.start();
                    drinkSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mp!=null) {
                                mp.release();
                            }
                        }
                    });
                }
            }
        }else{
            dialog.setContentView(R.layout.remember_dialog);
            if(app_sound && playSound!=0) {
                MediaPlayer drinkSound= MediaPlayer.create(context, R.raw.remember);
                if(drinkSound!=null){
                    drinkSound.start();
                    drinkSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mp!=null) {
                                mp.release();
                            }
                        }
                    });
                }
            }
        }

        TextView text = dialog.findViewById(R.id.dialogText);
        text.setText(message);
        text.setMovementMethod(new ScrollingMovementMethod());
        ImageButton button = dialog.findViewById(R.id.ok_button);
        button.setSoundEffectsEnabled(app_sound);

        // For "cart" the OK button opens the app's store listing through an ACTION_VIEW intent
        // before dismissing, and the extra no button only dismisses; every other type dismisses on
        // OK.
        if(!type.equals("cart")) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else{
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserPlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.pro"));
                    context.startActivity(browserPlayIntent);
                    dialog.dismiss();
                }
            });
            ImageButton button_no = dialog.findViewById(R.id.no_button);
            button_no.setSoundEffectsEnabled(app_sound);

            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Width and height are forced to MATCH_PARENT, and the copied attributes are applied after
        // show so the dialog opens at full size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds a plain AlertDialog with the disclaimer title and text in the stored language and a
     * single OK button that dismisses it.
     */
    public static void showDisclaimerDialog(Context context){

        updateLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString("language", "en_EN"
        ));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.disclaimer_title));
        builder.setMessage(context.getResources().getString(R.string.disclaimer_text));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Creates a Util because getDrinkRanges is an instance method, then asks RegistrySqlite for
     * the total between the earlier and later date of that range; currentDay 0 is the current
     * range and negative values step back one day each.
     */
    public static Double getCurrentDrink(Context context,int currentDay){
        RegistrySqlite registrySQL = new RegistrySqlite(context);
        Util util = new Util();

        String[] dates = util.getDrinkRanges(context,currentDay);

        String last_date = dates[0];
        String current_date = dates[1];
        Double total = registrySQL.getCurrentTotal(last_date, current_date);
        return total;
    }

    /**
     * Divides the current total by the stored water_intake, read from slots 4 and 3 of
     * getDefaultValues. The total is treated as millilitres and converted to ounces for the oz
     * unit so both sides share a unit; 1250 ml against 2500 gives 50.0. The division is done in
     * double arithmetic, so a goal of 0 yields Infinity or NaN rather than an exception.
     */
    public Double getCurrentPercentage(Context context,int pos){
        Double total = getCurrentDrink(context,pos);
        Object[] values = getDefaultValues(context);
        Integer top  = (Integer)values[4];
        String type = (String) values[3];
        if(type.trim().equals("oz")){
            total = milliliterToOunce(total);
        }
        return  (total*100)/top;
    }

    public static Double[] getLastsDrinkUsed(Context context,int limit){
        RegistrySqlite registrySQL = new RegistrySqlite(context);
        return registrySQL.getLastsDrinkUsed(limit);
    }

    /**
     * Snaps to a whole ounce when the fraction is below 0.20 or above 0.85 and otherwise leaves
     * the value alone: 8.1 becomes 8.0, 8.9 becomes 9.0, and 8.5 stays 8.5.
     */
    public static Double roundOunces(Double ounces){
        Double result = ounces;
        Double decimalPart = ounces-Math.floor(ounces);
        if (decimalPart<.20) {
            result = Math.floor(ounces);
        }
        else if (decimalPart>.85) {
            result = Math.ceil(ounces);
        }
        return result;
    }

    /**
     * Maps a spinner index to an ounce amount. Below 160 each group of four steps is one ounce and
     * the remainder adds 0.3 each: index 0 is 0.3, 2 is 0.9, 3 is 1.0, 4 is 1.3 and 159 is 40.0.
     * From 160 the step is half an ounce: 160 is 40.5 and 161 is 41.0.
     */
    public static Double getOuncesByIndex(int i){
        Double ounces;
        if(i<160) {
            ounces = (((i+1)/4)*1.0)+(0.3*((i+1)%4));
        }else{
            ounces = (((i-159)/2)*1.0)+40+(0.5*((i-159)%2));
        }
        // Rounding to one decimal removes floating-point residue such as 0.3*3 =
        // 0.8999999999999999, giving 0.9.
        return round(ounces, 1);
    }

    /**
     * Maps an index to an amount in bands: 0 or less gives 10, 1 to 89 give 20 to 900 in steps of
     * 10, 90 gives 1.0, and above 90 the value rises from 1.0 by 0.25 per step, so 94 gives 2.0.
     */
    public static Double getMililitersByIndex(int i){
        Double ml = 10.0;
        if(i > 0) {
            if (i <= 89)
                ml = (i * 10) + 10.0;
            else if (i == 90)
                ml = 1.0;
            else
                ml = (0.25 * (i - 90)) + 1.0;
        }
        return ml;
    }

    /**
     * Copies the setup form into preferences in one commit. Spinner positions index
     * weight_units_values and water_units_values, so those arrays must list values in spinner
     * order; gender position 0 means male. Unlike setWater, this does not compute a goal and
     * stores whatever the goal field holds.
     */
    public void saveValues(View view){
        Spinner weight_number_spinner = view.findViewById(R.id.weight_number);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        // 65 is the fallback when the selected weight text cannot be parsed; NumberFormat with
        // Locale.US expects plain digits and a dot.
        Double weight_number = 65.0;
        try {
            weight_number = nf.parse(weight_number_spinner.getSelectedItem().toString()).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Spinner weight_type = view.findViewById(R.id.weight_type_spinner);
        Spinner activity = view.findViewById(R.id.activity_spinner);
        Spinner water_unit = view.findViewById(R.id.water_unit_spinner);

        Integer weight_type_s_p = weight_type.getSelectedItemPosition();
        String weight_type_s = view.getResources().getStringArray(R.array.weight_units_values)[weight_type_s_p];

        Integer water_unit_s_p = water_unit.getSelectedItemPosition();
        String water_unit_s = view.getResources().getStringArray(R.array.water_units_values)[water_unit_s_p];

        Integer activity_s = activity.getSelectedItemPosition();

        Spinner gender = view.findViewById(R.id.gender_spinner);

        boolean is_male;
        if(gender.getSelectedItemPosition()==0)
            is_male = true;
        else
            is_male = false;

        CheckBox checkPregnancy  = view.findViewById(R.id.activity_pregnancy);
        boolean is_pregnancy = checkPregnancy.isChecked();

        CheckBox checkBreastfeeding  = view.findViewById(R.id.activity_breastfeeding);
        boolean breastfeeding = checkBreastfeeding.isChecked();

        CheckBox climate  = view.findViewById(R.id.hot_day);
        boolean climate_item = climate.isChecked();

        EditText water_intake = view.findViewById(R.id.water_intake_id);

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        SharedPreferences.Editor pEditor = p.edit();
        pEditor.putString("weight_type", weight_type_s);
        pEditor.putInt("activity", activity_s);
        pEditor.putString("water_unit", water_unit_s);
        pEditor.putBoolean("is_male", is_male);
        pEditor.putBoolean("is_pregnancy", is_pregnancy);
        pEditor.putBoolean("breastfeeding", breastfeeding);
        pEditor.putBoolean("climate", climate_item);
        // A blank or non-numeric goal field stores 2750 instead.
        try {
            pEditor.putInt("water_intake", Integer.parseInt(water_intake.getText().toString()));
        }catch (NumberFormatException e){
            pEditor.putInt("water_intake", 2750);
        }
        // The weight passes through its decimal string into Float.parseFloat, so the stored float
        // is the nearest float to the parsed value.
        pEditor.putFloat("weight_number", Float.parseFloat(weight_number.toString()));
        pEditor.commit();
    }

    /**
     * Fills the goal field from the form. With the weight spinner enabled it takes weight, weight
     * unit and activity from the form; with it disabled it loads the stored weight, unit and
     * activity back into the spinners and calculates from those. Gender, the three check boxes and
     * the water unit always come from the form.
     */
    public void setWater(View view){
        Spinner weight_number_spinner = view.findViewById(R.id.weight_number);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        Double weight_number;
        Spinner weight_type = view.findViewById(R.id.weight_type_spinner);
        Spinner activity = view.findViewById(R.id.activity_spinner);
        Spinner water_unit = view.findViewById(R.id.water_unit_spinner);

        Integer weight_type_s_p = weight_type.getSelectedItemPosition();
        String weight_type_s = view.getResources().getStringArray(R.array.weight_units_values)[weight_type_s_p];

        Integer water_unit_s_p = water_unit.getSelectedItemPosition();
        String water_unit_s = view.getResources().getStringArray(R.array.water_units_values)[water_unit_s_p];

        Integer activity_s = activity.getSelectedItemPosition();

        if(weight_number_spinner.isEnabled()) {
            weight_number = 65.0;
            try {
                weight_number = nf.parse(weight_number_spinner.getSelectedItem().toString()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            String weightType = getWeightType(view.getContext());
            weight_type_s = weightType;
            weight_number = getWeight(view.getContext())*1.0;

            int start = 20;
            int finish = 250;
            List<String> spinnerArray =  new ArrayList<String>();

            // Kilograms offer whole values 20 to 250 and pounds 40 to 400; any other stored unit
            // keeps the kg range and leaves the unit spinner untouched.
            if(weightType.equals("kg")){
                weight_type.setSelection(0);
            }else if(weightType.equals("lb")){
                weight_type.setSelection(1);
                start = 40;
                finish = 400;
            }

            for (int i = start; i <= finish; i++) {
                spinnerArray.add(String.format(getCurrentLocale(view.getContext()), "%d", i));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    view.getContext(), android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            weight_number_spinner.setAdapter(adapter);
            // The stored weight is truncated and formatted with the current locale to match the
            // list entries; a weight outside the list makes ArrayAdapter.getPosition return -1.
            int weight_number_position = adapter.getPosition((String.format(getCurrentLocale(view.getContext()),"%d",weight_number.intValue())));
            weight_number_spinner.setSelection(weight_number_position, true);

            activity_s = getActivity(view.getContext());
            activity.setSelection(activity_s);

        }

        Spinner gender = view.findViewById(R.id.gender_spinner);

        boolean isMale = gender.getSelectedItemPosition()==0;

        CheckBox checkPregnancy  = view.findViewById(R.id.activity_pregnancy);
        boolean pregnancy = checkPregnancy.isChecked();

        CheckBox checkBreastfeeding  = view.findViewById(R.id.activity_breastfeeding);
        boolean breastfeeding = checkBreastfeeding.isChecked();

        CheckBox climate  = view.findViewById(R.id.hot_day);
        boolean climate_item = climate.isChecked();


        // A weight of 0 or less leaves the goal field unchanged. Otherwise kg is converted to
        // pounds, the ounce result is converted to millilitres for the ml unit, and the value is
        // truncated, so 78.33 oz is written as 2316 for ml or 78 for oz.
        if(weight_number>0) {
            if (weight_type_s.equals("kg"))
                weight_number = kilogramToPound(weight_number);

            Double water = calculateWater(weight_number, activity_s, isMale, pregnancy, breastfeeding, climate_item);
            EditText water_intake = view.findViewById(R.id.water_intake_id);
            if (water_unit_s.equals("ml"))
                water = ounceToMilliliter(water);

            Integer water_int = water.intValue();
            water_intake.setText(String.format(getCurrentLocale(view.getContext()),"%d",water_int));
        }
    }


    /**
     * Always returns the goal in millilitres: an oz goal is converted, so 80 oz gives 2365. With
     * nothing stored the default is 2751.
     */
    public Integer getTop(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        Integer top = p.getInt("water_intake", 2751);
        if(p.getString("water_unit", "ml").equals("oz")){
            top = Util.ounceToMilliliter(top*1.0).intValue();
        }
        return top;
    }

    /**
     * Fixed slot order: 0 weight, 1 weight unit, 2 activity, 3 water unit, 4 goal, 5 male, 6
     * pregnancy, 7 breastfeeding, 8 climate. getCurrentPercentage casts slots 3 and 4, so
     * reordering breaks it.
     */
    public Object[] getDefaultValues(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

        Object[] values =  new Object[]{
                p.getFloat("weight_number", 65),
                p.getString("weight_type", "kg"),
                p.getInt("activity", 1),
                p.getString("water_unit", "ml"),
                p.getInt("water_intake", 2751),
                p.getBoolean("is_male", true),
                p.getBoolean("is_pregnancy", false),
                p.getBoolean("breastfeeding", false),
                p.getBoolean("climate", false)
        };

        return values;
    }

    /**
     * Returns the week that is position weeks from now: slots 0 and 1 hold its first and last day
     * as yyyy-MM-dd, slots 2 and 3 the same days as Dates at midnight, and slot 4 the day count 7.
     * Locale.US makes Sunday the first day, so position 0 runs from this week's Sunday to Saturday
     * and -1 is the week before.
     */
    public Object[] getFirstLastDayOfWeek(Integer position){
        Object[] dates = new Object[5];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        
        Calendar startDateCalendar = Calendar.getInstance(Locale.US);
        // HOUR_OF_DAY is set to 0 and minute, second and millisecond are cleared so the returned
        // Dates fall on midnight.
        startDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startDateCalendar.clear(Calendar.MINUTE);
        startDateCalendar.clear(Calendar.SECOND);
        startDateCalendar.clear(Calendar.MILLISECOND);
        startDateCalendar.add(Calendar.WEEK_OF_YEAR, position);

        startDateCalendar.set(Calendar.DAY_OF_WEEK, startDateCalendar.getFirstDayOfWeek());
        dates[0] = format.format(startDateCalendar.getTime());
        dates[2] = startDateCalendar.getTime();

        Calendar endDateCalendar = Calendar.getInstance(Locale.US);
        endDateCalendar.setTime(startDateCalendar.getTime());
        endDateCalendar.add(Calendar.DATE, 6);
        dates[1] = format.format(endDateCalendar.getTime());
        dates[3] = endDateCalendar.getTime();
        dates[4] = 7;

        return  dates;
    }

    /**
     * Same layout as getFirstLastDayOfWeek for the current month: first and last day as strings
     * and Dates, and in slot 4 the number of days, such as 30 or 31, or 28 or 29 for February.
     */
    public Object[] getFirstLastDayOfMonth(){
        Object[] dates = new Object[5];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        dates[0] = format.format(calendar.getTime());
        dates[2] = calendar.getTime();

        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dates[1] = format.format(calendar.getTime());
        dates[3] = calendar.getTime();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dates[4] = days;

        return  dates;
    }

    /**
     * Returns seven rows of [two-digit day of month, status] for the week that is position weeks
     * from now, Sunday first under Locale.US. Status compares each day's midnight with today's
     * midnight: "before", "now" or "after".
     */
    public String[][] getDaysOfWeek(Integer position){
        int[] sizes =  new int[]{7,2};
        String[][] dates = (String[][]) Array.newInstance(String.class, sizes);

        SimpleDateFormat format = new SimpleDateFormat("dd");
        Calendar myCal = Calendar.getInstance(Locale.US);
        myCal.set(Calendar.HOUR_OF_DAY, 0);
        myCal.clear(Calendar.MINUTE);
        myCal.clear(Calendar.SECOND);
        myCal.clear(Calendar.MILLISECOND);
        myCal.setFirstDayOfWeek(myCal.getFirstDayOfWeek());

        Date now = myCal.getTime();
        myCal.add(Calendar.WEEK_OF_YEAR, position);
        myCal.set(Calendar.DAY_OF_WEEK, myCal.getFirstDayOfWeek());
        String control = "before";
        dates[0][0] = format.format(myCal.getTime());

        if (now.equals(myCal.getTime()))
            control = "now";
        else if(now.before(myCal.getTime()))
            control = "after";

        // Only the current week (position 0) gets real statuses; for any other week every day is
        // marked "after", past weeks included.
        if(position ==0)
            dates[0][1] = control;
        else
            dates[0][1] = "after";

        Calendar nextCal = Calendar.getInstance(Locale.US);

        for(int i=1; i<7;i++){
            nextCal.setTime(myCal.getTime());
            nextCal.add(Calendar.DATE, i);
            control = "before";

            if (now.equals(nextCal.getTime()))
                control = "now";
            else if(now.before(nextCal.getTime()))
                control = "after";

            dates[i][0] = format.format(nextCal.getTime());
            if(position ==0)
                dates[i][1] = control;
            else
                dates[i][1] = "after";
        }

        return  dates;
    }

    /**
     * Returns one row per week of the current month as [start day padded to two digits, status,
     * week number from 1]. Week ends come from getLastDaysOfWeeks, and each week starts the day
     * after the previous end. Status is "before" when the week ended before today's day of month,
     * "now" when today lies inside it, and "after" otherwise.
     */
    public String[][] getWeeksOfMonth(){
        int[] sizes =  new int[2];
        int numberWeeks = getNumberOfWeeksXMonth();
        sizes[0] = numberWeeks;
        sizes[1] = 3;
        SimpleDateFormat format = new SimpleDateFormat("d", Locale.US);
        Object[] fistLast = getFirstLastDayOfMonth();
        Integer first = Integer.parseInt(format.format((Date) fistLast[2]));
        Integer last = Integer.parseInt(format.format((Date) fistLast[3]));

        String[][] dates = (String[][]) Array.newInstance(String.class, sizes);

        Calendar myCal = Calendar.getInstance(Locale.US);
        myCal.set(Calendar.HOUR_OF_DAY, 0);
        myCal.clear(Calendar.MINUTE);
        myCal.clear(Calendar.SECOND);
        myCal.clear(Calendar.MILLISECOND);
        Integer now = Integer.parseInt(format.format(myCal.getTime()));

        int[] lastDays = getLastDaysOfWeeks(last,numberWeeks);

        // Example: a 30-day month starting on a Wednesday has 5 weeks ending on 4, 11, 18, 25 and
        // 30, so the rows start at 01, 05, 12, 19 and 26.
        for(int i=0; i <numberWeeks;i++){
            String control = "after";
            if(first<10)
                dates[i][0] = "0"+first;
            else
                dates[i][0] = String.valueOf(first);

            if(lastDays[i]<now){
                control = "before";
            }else if((first<=now && now<=lastDays[i])){
                control = "now";
            }

            dates[i][1] = control;
            dates[i][2] = String.valueOf(i + 1);
            first = lastDays[i] + 1;
        }
        return  dates;
    }

    /**
     * Counts the weeks of the current month under the US week rule with Sunday first;
     * getWeeksOfMonth sizes its rows and the week-end array with it.
     */
    public int getNumberOfWeeksXMonth(){
        return Calendar.getInstance(Locale.US).getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    /**
     * The loop stops on the first match, so the result is true when any entry equals day and false
     * for an empty array.
     */
    public boolean isLastDayOfWeek(int day,int[] lastDaysOfWeeks){
        boolean finded = false;
        for (int i=0; i<lastDaysOfWeeks.length && !finded;i++){
            if(lastDaysOfWeeks[i]==day){
                finded = true;
            }else{
                finded = false;
            }
        }
        return finded;
    }

    /**
     * For each week, moves firstDay days past the first of the month and then to that week's last
     * weekday. When that lands in a later month, numberOfDay is used instead.
     */
    public int[] getLastDaysOfWeeks(int numberOfDay,int numberOfWeek){
        SimpleDateFormat format = new SimpleDateFormat("d",Locale.US);
        SimpleDateFormat formatMonth = new SimpleDateFormat("M",Locale.US);
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        int[] dates = new int[numberOfWeek];

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        Integer currentMonth = Integer.parseInt(formatMonth.format(calendar.getTime()));

        Calendar nextCal = Calendar.getInstance(Locale.US);
        int firstDay = 0;

        // Example for a 30-day month starting on a Wednesday: week 0 goes from the 1st back to
        // Sunday in the month before, then 6 days on to Saturday the 4th; firstDay becomes 5, so
        // the 6th leads to Sunday the 5th and Saturday the 11th; the last week reaches the 2nd of
        // the next month, so numberOfDay, 30, is used.
        for(int i=0; i<numberOfWeek;i++){
            nextCal.setTime(calendar.getTime());
            nextCal.add(Calendar.DATE, firstDay);
            nextCal.set(Calendar.DAY_OF_WEEK, nextCal.getFirstDayOfWeek());
            nextCal.add(Calendar.DATE, 6);
            if(Integer.parseInt(formatMonth.format(nextCal.getTime()))!=currentMonth){
                dates[i] =  numberOfDay;
            }else {
                dates[i] = Integer.parseInt(format.format(nextCal.getTime()));
            }
            firstDay = Integer.parseInt(format.format(nextCal.getTime())) + 1;
        }

        return  dates;
    }

    /**
     * Moves position weeks from today and returns [year, English month name]. Each space-separated
     * word of the name gets an upper-case first letter followed by a space, so the month part
     * always ends with a space.
     */
    public String[] getCurrentMonthAndYear(Integer position) {
        String[] dates = new String[2];
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.US);
        SimpleDateFormat formatMonth = new SimpleDateFormat("MMMM",Locale.US);

        Calendar calendar = Calendar.getInstance(Locale.US);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.add(Calendar.DAY_OF_MONTH, position * 7);
        Date now = calendar.getTime();
        dates[0] = formatYear.format(now);
        dates[1] = formatMonth.format(now);
        StringBuffer res = new StringBuffer();
        String[] strArr = dates[1].split(" ");
        for (String str : strArr) {
            char[] stringArray = str.trim().toCharArray();
            stringArray[0] = Character.toUpperCase(stringArray[0]);
            str = new String(stringArray);
            res.append(str).append(" ");
        }
        dates[1] = res.toString();

        return dates;
    }
    /**
     * Returns a 365-day span ending today at midnight: slots 0 and 1 hold the start as Date and
     * yyyy-MM-dd, slots 2 and 3 today as Date and string, the reverse of the week and month
     * helpers, where strings come first.
     */
    private static Object[] getDayLastYear(){
        Object[] dates = new Object[4];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Calendar startDateCalendar = Calendar.getInstance(Locale.US);
        startDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startDateCalendar.clear(Calendar.MINUTE);
        startDateCalendar.clear(Calendar.SECOND);
        startDateCalendar.clear(Calendar.MILLISECOND);
        dates[3] = format.format(startDateCalendar.getTime());
        dates[2] = startDateCalendar.getTime();

        Calendar endDateCalendar = Calendar.getInstance(Locale.US);
        endDateCalendar.setTime(startDateCalendar.getTime());
        endDateCalendar.add(Calendar.DATE, -365);
        dates[1] = format.format(endDateCalendar.getTime());
        dates[0] = endDateCalendar.getTime();

        return  dates;
    }

    /**
     * Upper-cases only the first character; an empty string throws StringIndexOutOfBoundsException
     * and null throws NullPointerException.
     */
    public static String capitalize(String line)
    {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }


    /**
     * Writes the bitmap as PNG to strFileName in the root of external storage, replacing any file
     * of that name, and returns the file. The stream is closed in finally; a FileNotFoundException
     * or IOException is printed and null is returned instead.
     */
    public static File savePic(Bitmap bitmap, String strFileName) {
        try {

            File file = new File(Environment.getExternalStorageDirectory() + File.separator + strFileName);
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return file;

            }
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * currentDay 0 gives the localized word for today; any other offset formats the shifted day as
     * "d MMM" in the stored language, and getLocale also makes that language the process default.
     */
    public static String getCurrentDate(Context context,int currentDay){
        String dateText;

        if(currentDay==0){
            dateText = context.getResources().getString(R.string.today);
        }else{
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.add(Calendar.DAY_OF_YEAR, currentDay);
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
            DateFormat dateFormat = new SimpleDateFormat("d MMM",getLocale(p.getString("language","en_EN")));
            dateText = dateFormat.format(cal.getTime());
        }

        return dateText;
    }

    /**
     * Scales by xdpi, the horizontal physical density, over DisplayMetrics.DENSITY_DEFAULT (160),
     * then rounds; at xdpi 320, 10 dp becomes 20 px.
     */
    public static int dpToPx(int dp,Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * The inverse of dpToPx: 20 px at xdpi 320 gives 10 dp. xdpi is a float, so the ratio is not
     * cut off by integer division.
     */
    public static int pxToDp(int px,Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dp = Math.round(px * (DisplayMetrics.DENSITY_DEFAULT / displayMetrics.xdpi));
        return dp;
    }

    /**
     * The float overload also rounds to a whole pixel and returns it as a float.
     */
    public static float dpToPx(float dp,Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float px =  Math.round(dp * (displayMetrics.xdpi / (double) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static boolean checkNotIsFinished(Activity context){
        return !(context.isFinishing());
    }

    /**
     * Fixed build switches: getStoreCode returns 0 and the three flags return false, so
     * syncGoogleFit never skips on the onlyChinese check.
     */
    public static int getStoreCode(){
        return 0;
    }

    public static boolean debugGoogleFit(){
        return false;
    }

    public static boolean onlyChinese(){
        return false;
    }

    public static boolean smartNotification(){
        return false;
    }

    /**
     * Collects 27 values in a fixed slot order that restorePreferencesToBackup casts back slot by
     * slot, so both methods must change together. Slot 21 holds what
     * RegistrySqlite.getAllRecordToBackup returns and slot 22 one reward counter per entry of
     * rewards_days. serving_size falls back to 350 here whatever the water unit, unlike
     * getServingSize.
     */
    public static Object[] getPreferencesToBackup(Context context){
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

        Object[] toBackup = new Object[27];
        toBackup[0] = p.getFloat("weight_number", 65);
        toBackup[1] = p.getString("weight_type", "kg");
        toBackup[2] = p.getInt("activity", 1);
        toBackup[3] = p.getString("water_unit", "ml");
        toBackup[4] = p.getInt("water_intake", 2751);
        toBackup[5] = p.getBoolean("is_male", true);
        toBackup[6] = p.getBoolean("is_pregnancy", false);
        toBackup[7] = p.getBoolean("breastfeeding", false);
        toBackup[8] = p.getBoolean("climate", false);
        toBackup[9] =  p.getString("language", "en_EN");
        toBackup[10] = p.getBoolean("app_sound", true);

        toBackup[11] = p.getInt("backgroundColor", context.getResources().getColor(R.color.blue_background));
        toBackup[12] = p.getInt("textColor", context.getResources().getColor(R.color.white));

        toBackup[13] = p.getBoolean("notifications", true);
        toBackup[14] = p.getString("start_time", "10:00");
        toBackup[15] = p.getString("end_time", "20:00");
        toBackup[16] = p.getString("interval", "3600000");
        toBackup[17] = p.getString("sound", "1");
        toBackup[18] = p.getBoolean("sound_enabled", true);
        toBackup[19] = p.getBoolean("vibrate_enabled", false);
        toBackup[20] = p.getBoolean("original_theme", true);
        toBackup[21] = new RegistrySqlite(context).getAllRecordToBackup();

        // An unset counter reads as its full threshold from rewards_days, so that threshold is
        // what gets backed up.
        int[] days =  context.getResources().getIntArray(R.array.rewards_days);
        Integer[] count_days = new Integer[days.length];
        for(int i=0; i < days.length;i++){
            count_days[i] = getCountDaysToReward(context,"count_reward_" + i,days[i]);
        }
        toBackup[22] = count_days;
        toBackup[23] = p.getBoolean("google_fit_activate", false);
        toBackup[24] = p.getInt("serving_size_position", 24);
        toBackup[25] = p.getFloat("serving_size", 350f);
        toBackup[26] = p.getInt("bottle_type", 2);

        return toBackup;
    }

    /**
     * Writes every preference slot back in one commit, then hands slot 21 to RegistrySqlite; a
     * null or empty array does nothing. Each slot is cast to the type getPreferencesToBackup
     * stored, so a slot of another type, a null slot or a shorter array throws to the caller
     * before the commit, leaving preferences untouched. The restored language is stored but not
     * applied to the running resources.
     */
    public static void restorePreferencesToBackup(Context context,Object[] toRestore) throws Exception{
        if(toRestore != null && toRestore.length > 0) {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor pEditor = p.edit();
            pEditor.putFloat("weight_number", (Float) toRestore[0]);
            pEditor.putString("weight_type", (String) toRestore[1]);
            pEditor.putInt("activity", (Integer) toRestore[2]);
            pEditor.putString("water_unit", (String) toRestore[3]);
            pEditor.putInt("water_intake", (Integer) toRestore[4]);
            pEditor.putBoolean("is_male", (Boolean) toRestore[5]);
            pEditor.putBoolean("is_pregnancy", (Boolean) toRestore[6]);
            pEditor.putBoolean("breastfeeding", (Boolean) toRestore[7]);
            pEditor.putBoolean("climate", (Boolean) toRestore[8]);
            pEditor.putString("language", (String) toRestore[9]);
            pEditor.putBoolean("app_sound", (Boolean) toRestore[10]);

            pEditor.putInt("backgroundColor", (Integer) toRestore[11]);
            pEditor.putInt("textColor", (Integer) toRestore[12]);

            pEditor.putBoolean("notifications", (Boolean) toRestore[13]);
            pEditor.putString("start_time", (String) toRestore[14]);
            pEditor.putString("end_time", (String) toRestore[15]);
            pEditor.putString("interval", (String) toRestore[16]);
            pEditor.putString("sound", (String) toRestore[17]);
            pEditor.putBoolean("sound_enabled", (Boolean) toRestore[18]);
            pEditor.putBoolean("vibrate_enabled", (Boolean) toRestore[19]);
            pEditor.putBoolean("original_theme", (Boolean) toRestore[20]);
            // The array length decides how many count_reward_ keys are written, so a backup with
            // fewer rewards leaves the remaining counters as they were.
            Integer[] count_days = (Integer[]) toRestore[22];
            for (int i = 0; i < count_days.length; i++) {
                Integer count = count_days[i];
                pEditor.putInt("count_reward_" + i, count);
            }
            pEditor.putBoolean("google_fit_activate", (Boolean) toRestore[23]);
            pEditor.putInt("serving_size_position", (Integer) toRestore[24]);
            pEditor.putFloat("serving_size", (Float) toRestore[25]);
            pEditor.putInt("bottle_type", (Integer) toRestore[26]);
            pEditor.commit();

            // The registry is restored only after the preferences commit, so a failure there
            // leaves the new preferences in place.
            Object[][] quantities = (Object[][]) toRestore[21];
            RegistrySqlite registrySQL = new RegistrySqlite(context);
            registrySQL.restoreRecordToBackup(quantities);
        }
    }

}
