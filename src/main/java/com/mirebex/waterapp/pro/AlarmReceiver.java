/*
 * Runs on each alarm broadcast: while HydrationHelper reports the day's water percentage below
 * 100, it starts SchedulingService under a wake lock and passes on the broadcast's "type" extra.
 * On every broadcast, whatever the percentage, it re-arms the next alarm through setAlarm, using
 * the "interval" preference in milliseconds (default 3600000, one hour). setAlarm picks either the
 * next interval or the start of the next "start_time"/"end_time" window, records that time through
 * HydrationHelper.setNextNotificationTime, and enables BootReceiver. scheduleAlarm is a separate
 * one-shot path with no window logic.
 */
package com.mirebex.waterapp.pro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiver extends android.support.v4.content.WakefulBroadcastReceiver {
	/**
	 * Both fields are filled by setAlarm and read only within that same call.
	 */
	private AlarmManager alarmManager;

	private PendingIntent pendingIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		double mPercentage;
		HydrationHelper hydrationHelper = new HydrationHelper();
		mPercentage = hydrationHelper.getWaterPercentage(context);
		if (mPercentage < 100) {
			Intent service = new Intent(context, SchedulingService.class);
			// Alarms armed by setAlarm carry "type" = "normal", and those from scheduleAlarm carry
			// none, so the extra is copied only when present.
			if (intent.getStringExtra("type")!=null){
				service.putExtra("type",intent.getStringExtra("type"));
			}
			Log.d("AlarmReciver - ALARM", "ON onRecive < 100 -->" + intent.getAction( ) + "g");
			Log.d("AlarmReciver - ALARM", "After onRecive < 100 -->" + intent.getAction( ) + "g");
			startWakefulService(context, service);

		} else {
			Log.d("AlarmReciver - ALARM", "ON onRecive > 100 -->" + intent.getAction( ) + "g");
		}
		// Re-arming happens after both branches so the alarm chain keeps going once the goal is
		// met; setAlarm then moves it to the next window start.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String interval = prefs.getString("interval", "3600000");
		// The stored interval must be a numeric string, or Integer.parseInt throws before anything
		// is scheduled.
		setAlarm(context, Integer.parseInt(interval), null);
		Log.d("LOG ALARM", "After ON startwakefulService-->" + intent.getAction( ) + "g");

	}

	/**
	 * Schedules a one-shot broadcast {@code alarmTime} milliseconds from now.
	 * It uses the alarm manager to schedule the notification. The alarm will be served by {@link AlarmReceiver}.
	 */
	public static void scheduleAlarm(Context context, int alarmTime) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// Extras are not part of PendingIntent matching, so this matches setAlarm's PendingIntent
		// (same component, request code 0), and a later setAlarm cancel also clears this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis( ) + alarmTime, pendingIntent);
	}

	public final void setAlarm(Context context, int intervalTime, String currentTime) {
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("type", "normal");
		// FLAG_UPDATE_CURRENT replaces the extras, and the cancel that follows drops any pending
		// alarm, so at most one of these is outstanding.
		this.pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.alarmManager.cancel(pendingIntent);
		Calendar calendar = Calendar.getInstance(Locale.US);
		// With an interval of 100 ms or less nothing is re-armed, so the alarm stays cancelled,
		// though BootReceiver is still enabled.
		if (intervalTime > 100) {

			Log.d("AlarmReceiver - ALARM ", "ON setAlarm-->" + calendar.getTime( ) + " h " + calendar.getTimeInMillis( ) + "i" + System.currentTimeMillis( ) + " g " + intervalTime);

			double mPercentage;
			HydrationHelper hydrationHelper = new HydrationHelper();
			mPercentage = hydrationHelper.getWaterPercentage(context);

			final Calendar ScheduleInit = Calendar.getInstance( );
			final Calendar ScheduleEnd = Calendar.getInstance( );
			final Calendar ScheduleBase = Calendar.getInstance( );
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			String sinitialTime = prefs.getString("start_time", "10:00");
			String sendTime = prefs.getString("end_time", "20:00");
			Log.d("AlarmReceiver - ALARM ", "Percentage < 100 so we set alarm on next interval " + intervalTime);
			// Times are read as fixed-position "HH:mm": "20:00" gives hour 20 and minute 0.
			// Seconds and milliseconds keep the current values.
			ScheduleEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sendTime.substring(0, 2)));
			ScheduleEnd.set(Calendar.MINUTE, Integer.parseInt(sendTime.substring(3, 5)));
			// A non-null currentTime replaces "now" as the point the interval is added to;
			// onReceive always passes null.
			if (currentTime != null) {
				ScheduleInit.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentTime.substring(0, 2)));
				ScheduleInit.set(Calendar.MINUTE, Integer.parseInt(currentTime.substring(3, 5)));
			}
			// A window that wraps past midnight, e.g. 23:00-06:00, ends tomorrow once its start has passed.
			if (sendTime.compareTo(sinitialTime) < 0 && String.format(Locale.US, "%tR", ScheduleBase).compareTo(sinitialTime) >= 0) {
				// This works on zero-padded "HH:mm" strings, whose text order matches time order:
				// at 23:30 with a 23:00-06:00 window, the end moves to 06:00 tomorrow.
				ScheduleEnd.add(Calendar.DATE, 1);
			}
			// While the goal is unmet and the window's end is still ahead, the next alarm is one
			// interval from the base: 14:10 plus 3600000 ms gives 15:10.
			if (mPercentage < 100 && ScheduleEnd.getTimeInMillis( ) > ScheduleBase.getTimeInMillis( )) {
				Log.d("AlarmReceiver - ALARM ", "Percentage < 100 so we set alarm on next interval " + intervalTime);
				ScheduleInit.add(Calendar.MILLISECOND, intervalTime);

			} else {
				Log.d("AlarmReceiver - ALARM ", "Percentage > 100 so we set alarm on next day " + intervalTime);
				// Otherwise the alarm goes to the window start today, or tomorrow if that has
				// passed: at 21:00 with start 10:00 it gives 10:00 tomorrow.
				ScheduleInit.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sinitialTime.substring(0, 2)));
				ScheduleInit.set(Calendar.MINUTE, Integer.parseInt(sinitialTime.substring(3, 5)));
				Log.d("AlarmReceiver - ALARM ", "Hour" + sinitialTime.substring(0, 2) + " and Minute " + sinitialTime.substring(3, 5));
				if (ScheduleBase.getTimeInMillis( ) > ScheduleInit.getTimeInMillis( )) {
					ScheduleInit.add(Calendar.DATE, 1);
				}
			}

			Log.d("AlarmReceiver - ALARM ", "Next alarm will be " + ScheduleInit.toString( ));
			// The chosen time is stored before the alarm is armed, so the stored value matches the
			// alarm that is pending.
			HydrationHelper.setNextNotificationTime(context,ScheduleInit.getTimeInMillis());
			// RTC_WAKEUP wakes the device at that wall-clock time.
			this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, ScheduleInit.getTimeInMillis( ), this.pendingIntent);
		}
		// Enabling BootReceiver here lets it run on later boots now that an alarm has been set.
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager( );
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
