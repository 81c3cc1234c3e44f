/*
 * An IntentService that checks, for each intent it handles, whether the current time lies inside
 * the reminder window from "start_time" to "end_time" and whether notifications are enabled. If
 * so, it builds a reminder with Ok and Cancel actions and a wearable extension. The extension has
 * two quick-drink buttons: the last serving and a favourite serving that differs from it. It also
 * adds an extra page with the daily goal and today's total when the database read succeeds. Sound,
 * lights and vibration follow preferences, and the notification is posted under fixed id 1 so each
 * reminder replaces the last. AlarmReceiver.handleIntent then runs whether or not a reminder was
 * posted.
 */
package com.mirebex.waterapp.pro;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.notification.Cancel;
import com.mirebex.waterapp.pro.notification.DrinkBroadcast;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SchedulingService extends IntentService {

    /**
     * Assigned only inside the window branch, just before it is used to post.
     */
    private NotificationManager notificationManager;
    private Intent currentIntent = null;

    public SchedulingService() {
        super("SchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        currentIntent = intent;
        Log.d("LOG ALARM", "ON onHandleIntent-->" + intent.getAction() + "g");

        Log.i("ALARM DATEAPP antes no", "a");

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        // Missing preferences default to notifications on, app sound on and sound choice "1".
        Boolean notificationEnabled = sharedPreferences.getBoolean("notifications", true);
        Boolean soundEnabled = sharedPreferences.getBoolean("app_sound", true);
        String sound = sharedPreferences.getString("sound", "1");

        Date date = new Date();
        Log.d("ALARM", "send->" + date.toString());
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(date);

        // The current hour and minute use the default time zone. Locale.US affects only calendar
        // rules such as the first day of the week.
        Integer currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        Integer currentMinute = calendar.get(Calendar.MINUTE);
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);

        // Only the hour and minute of the parsed end time are read, once setTime has replaced the
        // calendar's value.
        Date endTimeInString = HydrationHelper.parseAlarmTime
                (sharedPreferences.getString("end_time", "20:00"));

        Calendar calendarEndTime = Calendar.getInstance(Locale.US);
        calendarEndTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarEndTime.clear(Calendar.MINUTE);
        calendarEndTime.clear(Calendar.SECOND);
        calendarEndTime.clear(Calendar.MILLISECOND);

        // Set date
        calendarEndTime.setTime(endTimeInString);
        Integer endHour = calendarEndTime.get(Calendar.HOUR_OF_DAY);
        Integer endMinute = calendarEndTime.get(Calendar.MINUTE);

        Date startTimeInString = HydrationHelper.parseAlarmTime
                (sharedPreferences.getString("start_time", "10:00"));

        Calendar calendarStartTime = Calendar.getInstance(Locale.US);
        calendarStartTime.setTime(startTimeInString);
        Integer startHour = calendarStartTime.get(Calendar.HOUR_OF_DAY);
        Integer startMinute = calendarStartTime.get(Calendar.MINUTE);

        // Times become minutes since midnight. For example 20:00 is 1200, 10:00 is 600 and 14:35
        // is 875.
        Integer currentTotalMinutes = currentHour * 60 + currentMinute;
        Integer endTimeTotalMinutes = endHour * 60 + endMinute;
        Integer startTimeTotalMinutes = startHour * 60 + startMinute;

        Log.i("ALARM DATEAPP antes no", "b");
        // Option 1: Si la hora inicial es mayor a la hora final tenemos la situación [][......]o[......][]
        // Por ejemplo a las 11pm a 6:00am (23:00 - 06:00)

        // Option 2: Si la hora inicial es menor a la hora final tenemos la situación [][..]o[..][]

        Log.i("ALARM DATEAPP antes no", "c");
        Log.i("ALARM DATEAPP antes no", "d");

        // Si la primera situación
        // y la hora final es menor o igual a la hora actual y la hora inicual es menor o igual a la hora actual
        // o
        // si la hora inicial es mayor o igual que la hora actual y la hora actual <= hora final
        // o
        // si la segunda situación continua
        if ((startTimeTotalMinutes > endTimeTotalMinutes &&
                ((endTimeTotalMinutes <= currentTotalMinutes && startTimeTotalMinutes <= currentTotalMinutes)
                        || (startTimeTotalMinutes >= currentTotalMinutes && endTimeTotalMinutes >= currentTotalMinutes)
                ) && notificationEnabled) ||
                (startTimeTotalMinutes < endTimeTotalMinutes &&
                        endTimeTotalMinutes >= currentTotalMinutes &&
                        startTimeTotalMinutes <= currentTotalMinutes && notificationEnabled)
                ) {

            Long startAppDate = HydrationHelper.getStartAppDate(this);
            Calendar startAppCalendar = Calendar.getInstance(Locale.US);
            Log.i("DATEAPP", startAppDate + " - " + startAppCalendar.getTime().getTime() +
                            " - " + (startAppCalendar.getTime().getTime() - startAppDate)
            );

            Log.i("ALARM DATEAPPJordan", startAppDate + " - " + startAppCalendar.getTime().getTime() +
                            " - " + (startAppCalendar.getTime().getTime() - startAppDate)
            );

            String title = HydrationHelper.getNotificationTitle(this, "notification");
            String message = HydrationHelper.getRandomMessage(this, "notification");

            // A fixed id makes each new reminder replace the previous one instead of stacking.
            final int NOTIFY_ID = 1;

            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);

            // A separate switch from "app_sound": the sound is added only when both are true.
            boolean hasTone = preferences
                    .getBoolean("sound_enabled", true);

            boolean vibrate = preferences
                    .getBoolean("vibrate_enabled", false);

            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // Set intent for the notification.
            Intent cancelIntent = new Intent(this,
                    Cancel.class);

            PendingIntent.getBroadcast(this, 0,
                    cancelIntent, PendingIntent.FLAG_ONE_SHOT);

            Resources resources = this.getResources();

            // Each request code is the current time in milliseconds cast to int. Intents that
            // differ only in extras match the same PendingIntent when request codes are equal, so
            // separate codes keep the intents here apart.
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this,
                    (int) new Date().getTime(), new Intent(this, Cancel.class), PendingIntent.FLAG_ONE_SHOT);

            Intent openActivityIntent = new Intent(this,
                    Home.class);

            PendingIntent openActivityPendingIntent = PendingIntent.getActivity(this,
                    (int) new Date().getTime(), openActivityIntent, 0);

            new HydrationHelper();
            // The first date returned is later passed to getDayTotal for the totals page.
            String dateString = HydrationHelper.getSleepWindowDates(this, 0)[0];

            // Get water unit
            String unit = preferences.getString("water_unit", "ml");

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_waterapp_notification_icon).setContentTitle(title);

            // Group, priority and category of the notification
            builder.mGroupKey = "aqualert_group";
            builder.mPriority = 1;
            builder.mCategory = "alarm";

            // Auto-cancel removes the notification when its body is tapped. The content intent
            // opens Home.
            builder = builder.setContentText(message).setTicker(title).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true);
            builder.mContentIntent = PendingIntent.getActivity(
                    this, (int) new Date().getTime(), new Intent(this, Home.class), 0);
            // Phone actions: Ok opens Home and Cancel broadcasts to Cancel. The wearable extender
            // below adds its own actions.
            builder = builder.addAction(R.drawable.done_dark, getString(R.string.notification_action_ok),
                    openActivityPendingIntent)
                    .addAction(R.drawable.clear, getString(R.string.notification_action_cancel),
                            cancelPendingIntent);

            // Get last served cup
            Double servingSize = HydrationHelper.getServingSize(this).doubleValue();
            Double percentage = HydrationHelper.getPercentage(this).doubleValue();
            Integer drinkType = HydrationHelper.getDrinkType(this);
            String servingSizeString;
            Double lastServingSize;

            // In ml the size is cut to whole millilitres, for example 250.7 to 250, giving "250".
            // In other units the truncated millilitres go through mlToOz and are shown with one
            // decimal.
            if (unit.equals("ml")) {
                lastServingSize = Integer.parseInt(
                        String.format(HydrationHelper.getLocale(this),
                                "%d", Integer.valueOf(servingSize.intValue()))) * 1.0;

                servingSizeString = String.format(HydrationHelper.getLocale(this),
                        "%d", Integer.valueOf(lastServingSize.intValue()));

            } else {
                lastServingSize = HydrationHelper.mlToOz(Double.valueOf(servingSize.intValue() * 1.0));
                servingSizeString = String.format(HydrationHelper.getLocale(this),
                        "%.1f", lastServingSize);
            }

            // These extras reach DrinkBroadcast when the last-serving button is pressed.
            Bundle servingBundle = new Bundle();
            servingBundle.putDouble("serving_size", lastServingSize);
            servingBundle.putString("serving_type", unit);
            servingBundle.putDouble("percentage", percentage);
            servingBundle.putInt("drink_type", drinkType);

            Intent servingNotificationIntent = new Intent(this, DrinkBroadcast.class);
            servingNotificationIntent.putExtras(servingBundle);

            PendingIntent servingNotificationPendingIntent = PendingIntent.getBroadcast(this,
                    (int) new Date().getTime(), servingNotificationIntent, 0);

            // Get top two favorite servings
            Object[][] favoriteServings = HydrationHelper.queryDrinkRecords(this, 2);

            Double favoriteServingSize = 200.0;
            Double favoritePercentage = 1.0;
            Integer favoriteDrinkType = 0;

            if (favoriteServings.length > 0) {
                favoriteServingSize = (Double) favoriteServings[0][1];
                // For example, the row {150.0, 200.0, 3} gives size 200.0, percentage 0.75 and
                // drink type 3.
                favoritePercentage = (Double) favoriteServings[0][0] / (Double) favoriteServings[0][1];
                favoriteDrinkType = (Integer) favoriteServings[0][2];
            }

            Double topFavoriteSize;
            String servingSizeStringSecond;

            if (unit.equals("ml")) {
                topFavoriteSize = Integer.parseInt(
                        String.format(HydrationHelper.getLocale(this),
                                "%d", Integer.valueOf(favoriteServingSize.intValue()))) * 1.0;

                servingSizeStringSecond = String.format(HydrationHelper.getLocale(this),
                        "%d", Integer.valueOf(topFavoriteSize.intValue()));
            } else {
                topFavoriteSize = HydrationHelper.mlToOz(Double.valueOf(favoriteServingSize.intValue() * 1.0));
                servingSizeStringSecond = String.format(HydrationHelper.getLocale(this),
                        "%.1f", topFavoriteSize);
            }

            // Comparing if the favorite serving is the same that was sent.
            // Getting the second favorite serving.
            if (servingSizeStringSecond.compareTo(servingSizeString) == 0 &&
                    drinkType.compareTo(favoriteDrinkType) == 0) {

                Double secondServingSize = 200.0;
                favoriteDrinkType = 0;

                // With fewer than two rows, favoritePercentage keeps the first row's value (or
                // 1.0) while the size and type fall back to their defaults.
                if (favoriteServings.length > 1) {
                    secondServingSize = (Double) favoriteServings[1][1];
                    favoritePercentage = (Double) favoriteServings[1][0] / (Double) favoriteServings[1][1];
                    favoriteDrinkType = (Integer) favoriteServings[1][2];
                }

                if (unit.equals("ml")) {
                    topFavoriteSize = Integer.parseInt(
                            String.format(HydrationHelper.getLocale(this),
                                    "%d", Integer.valueOf(secondServingSize.intValue()))) * 1.0;

                    servingSizeStringSecond = String.format(HydrationHelper.getLocale(this),
                            "%d", Integer.valueOf(topFavoriteSize.intValue()));

                } else {
                    topFavoriteSize = HydrationHelper.mlToOz(Double.valueOf(secondServingSize.intValue() * 1.0));
                    servingSizeStringSecond = String.format(HydrationHelper.getLocale(this),
                            "%.1f", topFavoriteSize);
                }
            }

            Bundle topFavoriteBundle = new Bundle();
            topFavoriteBundle.putDouble("serving_size", topFavoriteSize);
            topFavoriteBundle.putString("serving_type", unit);
            topFavoriteBundle.putDouble("percentage", favoritePercentage);
            topFavoriteBundle.putInt("drink_type", favoriteDrinkType);

            Intent topFavoriteNotificationIntent = new Intent(this, DrinkBroadcast.class);
            topFavoriteNotificationIntent.putExtras(topFavoriteBundle);

            PendingIntent topFavoriteNotificationPendingIntent = PendingIntent.getBroadcast(this,
                    (int) new Date().getTime(), topFavoriteNotificationIntent, 0);

            String drinkTypeName = "";

            // Type 0 adds no suffix. Any other type appends its name in parentheses to the button
            // label.
            if (drinkType.intValue() != 0) {
                drinkTypeName = "(" + HydrationHelper.getDrinkTypeName(this, drinkType.intValue()) + ")";
            }

            String topFavoriteDrinkTypeName = "";

            if (favoriteDrinkType.intValue() != 0) {
                topFavoriteDrinkTypeName = "(" + HydrationHelper.getDrinkTypeName(this, favoriteDrinkType.intValue()) + ")";
            }

            // Exclamation marks are stripped so the label reads as the Ok text, a space, the size
            // and the unit, for example "<ok> 250ml".
            String okString = getString(R.string.notification_action_ok).replaceAll("!", "");
            NotificationCompat.Action lastServingAction = new NotificationCompat.Action.Builder
                    (R.drawable.done_dark, okString + " " + servingSizeString + unit +
                            drinkTypeName, servingNotificationPendingIntent).build();

            NotificationCompat.Action topFavoriteAction = new NotificationCompat.Action.Builder
                    (R.drawable.done_dark, okString + " " +
                            servingSizeStringSecond + unit + topFavoriteDrinkTypeName,
                            topFavoriteNotificationPendingIntent).build();

            NotificationCompat.Action cancelAction = new NotificationCompat.Action.Builder
                    (R.drawable.clear_normal, getString(R.string.notification_action_cancel),
                            cancelPendingIntent).build();

            String totals = "";

            // Any exception leaves totals as the "" literal, so the extra wearable page is not
            // added.
            try {
                // The day total is rounded up. For example, 1522.3 becomes 1523.0, which shows as
                // "1.52" plus the litre string.
                Double total = Math.ceil(Double.valueOf(new DatabaseHelper(this).getDayTotal(dateString)));

                String weekTotal = "";
                String totalGoal = "";

                if (unit.equals("ml")) {
                    // The goal defaults to 1706 and is shown as litres with two decimals, "1.71".
                    // In the other branch the goal defaults to 58 and is printed as stored, as a
                    // whole number.
                    double waterGoal = preferences.getInt("water_intake", 1706);

                    weekTotal = String.format(HydrationHelper.getLocale(this), "%.2f",
                            Double.valueOf(total.doubleValue() / 1000.0)) + getResources().getString(R.string.l);

                    totalGoal = String.format(HydrationHelper.getLocale(this), "%.2f",
                            Double.valueOf(waterGoal / 1000.0)) + getResources().getString(R.string.l);

                } else {
                    double waterGoal = preferences.getInt("water_intake", 58);

                    weekTotal = String.format(HydrationHelper.getLocale(this), "%.1f",
                            HydrationHelper.mlToOz(total)) + getResources().getString(R.string.oz);

                    totalGoal = String.format(HydrationHelper.getLocale(this), "%d",
                            Integer.valueOf(new Double(waterGoal).intValue())) + getResources().getString(R.string.oz);
                }

                // The page shows the goal under R.string.home_daily, then weekTotal under
                // R.string.today, each on its own line.
                totals = "\n" + getResources().getString(R.string.home_daily) + " " + totalGoal;
                totals = totals + "\n" + getResources().getString(R.string.today) + " " + weekTotal;
            } catch (Exception e) {
                Log.i("ERROR", e.getMessage());
            }

            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
            wearableExtender.mBackground = BitmapFactory.decodeResource(
                    resources, R.drawable.notificaction_background);

            // Extra page with the daily goal and today's total
            if (totals != "") {
                NotificationCompat.Builder additionalBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle(title);
                additionalBuilder.mGroupKey = "aqualert_group";
                additionalBuilder.mPriority = 1;
                additionalBuilder.mCategory = "alarm";

                Notification notification = additionalBuilder.setTicker(title).setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(totals)).build();
                wearableExtender.mPages.add(notification);
            }

            // Add buttons
            wearableExtender.addAction(lastServingAction);
            wearableExtender.addAction(topFavoriteAction);
            wearableExtender.addAction(cancelAction);
            // extend copies pages, actions and background into the builder, so it must follow
            // those additions and come before build.
            wearableExtender.extend(builder);

            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // Play sound only when enabled in the app and the phone is not silent
            if (soundEnabled && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && hasTone) {
                // The sound must be set before builder.build() below builds the notification. It needs
                // app sound, "sound_enabled" and a ringer that is not silent. Choices "1" and "2"
                // use android.resource URIs inside this package, and any other value uses the
                // default notification sound.
                builder.setSound(sound.compareTo("1") == 0 ?
                        Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.water_poured_from_jug_into_large_glass) :

                        sound.compareTo("2") == 0 ?
                                Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.drink) :

                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }

            Notification notification = builder.build();

            // Lights are added to the built notification. Vibration is added only when
            // "vibrate_enabled" is true (default false).
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            if (vibrate) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            // Posting with the fixed id replaces any earlier reminder from this service that is
            // still showing.
            notificationManager.notify(NOTIFY_ID, notification);
        }

        Log.i("ALARM DATEAPP antes no", "");
        Log.i("ALARM DATEAPP des no", "");
        // This runs for every intent handled, whether the reminder branch ran or not.
        AlarmReceiver.handleIntent(intent);
    }
}
