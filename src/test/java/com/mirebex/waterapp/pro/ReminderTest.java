/*
 * Tests the reminder chain. HydrationHelper.scheduleAlarm arms one exact RTC_WAKEUP alarm whose
 * broadcast reaches AlarmReceiver. AlarmReceiver starts SchedulingService with type "normal", and
 * the service posts notification 1 and arms the next alarm. The service is run in-line through
 * Robolectric's buildIntentService and handleIntent, and the results are read from the shadow
 * alarm manager, the notification manager, the database and a shadow widget. setUp widens the
 * reminder window to 00:00–23:59 so a reminder can post whatever the clock reads, and tests that
 * need another window overwrite those two keys.
 */
package com.mirebex.waterapp.pro;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class ReminderTest {
    private Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Sounds are registered before any notification is built, because the tone tests resolve
        // the chosen sound.
        AppHost.registerSounds();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A window covering the whole day makes posting independent of the hour at which the tests
        // run.
        AppHost.prefs().edit().putString("start_time", "00:00").putString("end_time", "23:59").commit();
    }

    @Test
    public void scheduleAlarmArmsOneExactAlarmForAlarmReceiverAndEnablesBoot() {
        ComponentName boot = new ComponentName(app, BootReceiver.class);
        // The boot receiver is disabled first, so the enabled state checked at the end can only
        // have been set by scheduleAlarm.
        app.getPackageManager().setComponentEnabledSetting(boot, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        AppHost.prefs().edit().putString("interval", "1800000").commit();
        long before = System.currentTimeMillis();
        HydrationHelper.scheduleAlarm(AppHost.prefs(), app, null);

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 1800000 ms is 30 minutes. The 5000 ms slack covers the time between reading the clock
        // and arming the alarm.
        assertTrue(Math.abs(alarm.triggerAtTime - before - 1800000) < 5000);
        assertEquals(alarm.triggerAtTime, AppHost.prefs().getLong("next_notification", 0));
        // The alarm's PendingIntent keeps the intent it wraps, which names AlarmReceiver and
        // carries type "normal".
        Intent saved = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), saved.getComponent().getClassName());
        assertEquals("normal", saved.getStringExtra("type"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(boot));
    }

    @Test
    public void alarmBroadcastStartsTheServiceThatPostsTheReminderAndRearms() throws Exception {
        AppHost.prefs().edit().putBoolean("vibrate_enabled", true).commit();
        // Vibration is switched on before firing, so DEFAULT_VIBRATE is expected in the defaults.
        Notification n = fireAlarm();

        assertEquals("Time to drink", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.messages_notification))
                .contains(n.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals("alarm", n.category);
        // The phone notification carries two actions, while the wearable extender carries three,
        // the first of which logs a serving.
        assertEquals(2, n.actions.length);
        assertEquals("Drank!", n.actions[0].title.toString());
        Notification.WearableExtender wear = new Notification.WearableExtender(n);
        // No serving_size is stored in this test, and the quick-log label reads 330ml.
        assertEquals("Drank 330ml", wear.getActions().get(0).title.toString());
        assertEquals(3, wear.getActions().size());
        assertTrue(wear.getPages().get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
                .contains("Daily goal 1.71L"));
        assertTrue((n.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
        assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
        // The service re-arms, leaving exactly one alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void quickLogActionLogsTheServingClearsTheReminderAndUpdatesTheWidget() throws Exception {
        // The widget is created before the alarm fires so the update after logging has a view to
        // draw into.
        int widget = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
                .createWidget(AqualertWidgetProvider.class, R.layout.aqualert_widget);
        // With serving 250 and percentage 0.5, the quick log is expected to record 250 × 0.5 =
        // 125.
        AppHost.prefs().edit().putFloat("serving_size", 250f).putFloat("percentage", 0.5f)
                .putInt("drink_type", 3).commit();
        Notification n = fireAlarm();

        // Sending the wearable's first action runs the quick log, and the idle lets its work
        // finish.
        new Notification.WearableExtender(n).getActions().get(0).actionIntent.send();
        AppHost.idle();

        Object[][] entries = new DatabaseHelper(app).getDayEntries(HydrationHelper.getDateString(app, 0));
        assertEquals(1, entries.length);
        // Column 0 holds the 125 counted, column 3 the full serving of 250, and column 4 the drink
        // type 3.
        assertEquals(125.0, (Double) entries[0][0], 0.01);
        assertEquals(250.0, (Double) entries[0][3], 0.01);
        assertEquals(3, entries[0][4]);
        assertNull(shadowOf(notifications).getNotification(1));
        View view = shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).getViewFor(widget);
        // 125 ml shows on the widget as 0.13L.
        assertEquals("0.13L", ((TextView) view.findViewById(R.id.progress_measure)).getText().toString());
    }

    @Test
    public void bodyAndOkOpenHomeAndCancelClearsTheReminder() throws Exception {
        Notification n = fireAlarm();

        // The body and the first phone action both start Home, and the empty day below shows that
        // neither logged a drink.
        n.contentIntent.send();
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        n.actions[0].actionIntent.send();
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new DatabaseHelper(app).getDayEntries(HydrationHelper.getDateString(app, 0)).length);

        // The second phone action removes notification 1.
        n.actions[1].actionIntent.send();
        AppHost.idle();
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void bootCompletedRearmsTheReminder() {
        // A reboot drops the alarm the app start armed.
        alarms.getNextScheduledAlarm().operation.cancel();
        AppHost.prefs().edit().remove("next_notification").commit();

        // setPackage sends the broadcast to this app's receivers only.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppHost.idle();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(alarm.triggerAtTime, AppHost.prefs().getLong("next_notification", 0));
    }

    // Rules the jobs rest on

    @Test
    public void nextAlarmIsTheIntervalWhileTheGoalIsUnmetAndTomorrowsStartOncePastTheEndOrMet() {
        long before = System.currentTimeMillis();
        HydrationHelper.scheduleAlarm(AppHost.prefs(), app, null);
        // No interval is stored here, so the next alarm is 3600000 ms, one hour, ahead.
        assertTrue(Math.abs(alarms.peekNextScheduledAlarm().triggerAtTime - before - 3600000) < 5000);
        // 00:01 to 00:00 wraps past midnight, so its end is still ahead.
        AppHost.prefs().edit().putString("start_time", "00:01").putString("end_time", "00:00").commit();
        HydrationHelper.scheduleAlarm(AppHost.prefs(), app, null);
        assertTrue(Math.abs(alarms.peekNextScheduledAlarm().triggerAtTime - before - 3600000) < 5000);

        AppHost.prefs().edit().putString("start_time", "00:00").putString("end_time", "00:01").commit();
        HydrationHelper.scheduleAlarm(AppHost.prefs(), app, null);
        // An end of 00:01 has passed for almost the whole day, so the next alarm moves to 00:00
        // tomorrow, the window's start.
        assertNextAlarmIsTomorrowAtMidnight();
        AppHost.prefs().edit().putString("end_time", "23:59").commit();
        // 2000 logged today meets the goal, which again pushes the alarm to tomorrow's start.
        new DatabaseHelper(app).insertEntry(2000f, 0, 2000f, 0);
        HydrationHelper.scheduleAlarm(AppHost.prefs(), app, null);
        assertNextAlarmIsTomorrowAtMidnight();
        // Each call replaces the alarm armed before it, so after four calls only one alarm
        // remains.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void reminderIsPostedOnlyInsideTheWindowIncludingOneThatWrapsPastMidnight() throws Exception {
        Calendar now = Calendar.getInstance();
        // The current time is turned into minutes since midnight to build windows around it.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // 00:01 to 00:00 wraps past midnight and leaves no minute out.
        assertNotNull(postFor("00:01", "00:00"));
        // Half an hour after now until half an hour before: now is outside, wrapping or not.
        assertNull(postFor(hhmm(minute + 30), hhmm(minute - 30)));
        // A window from half an hour before to half an hour after now contains now.
        assertNotNull(postFor(hhmm(minute - 30), hhmm(minute + 30)));
    }

    @Test
    public void remindersOffPostNothingButTheAlarmIsRearmed() throws Exception {
        AppHost.prefs().edit().putBoolean("notifications", false).commit();
        // The service still runs and re-arms, but with notifications off it posts nothing.
        Intent service = alarmService();
        Robolectric.buildIntentService(SchedulingService.class, service).create().handleIntent();

        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void toneFollowsTheSoundChoiceAndIsSilencedBySettingsOrRinger() throws Exception {
        // A raw resource URI is built from the package name and the resource id.
        String base = "android.resource://" + app.getPackageName() + "/";
        assertEquals(Uri.parse(base + R.raw.water_poured_from_jug_into_large_glass), toneFor("1"));
        assertEquals(Uri.parse(base + R.raw.drink), toneFor("2"));
        // Choice 3 uses the system's default notification sound, while choices 1 and 2 use the
        // app's raw files.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), toneFor("3"));

        AppHost.prefs().edit().putBoolean("sound_enabled", false).commit();
        assertNull(toneFor("1"));
        AppHost.prefs().edit().putBoolean("sound_enabled", true).commit();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertNull(toneFor("1"));
    }

    @Test
    public void quickLogInOuncesIsShownInOuncesAndLoggedInMillilitres() throws Exception {
        AppHost.prefs().edit().putString("water_unit", "oz").putFloat("serving_size", 250f).commit();
        Notification n = fireAlarm();
        Notification.Action action = new Notification.WearableExtender(n).getActions().get(0);
        // 250 ml is about 8.45 US fluid ounces, shown as 8.5.
        assertEquals("Drank 8.5oz", action.title.toString());

        action.actionIntent.send();
        AppHost.idle();
        Object[][] entries = new DatabaseHelper(app).getDayEntries(HydrationHelper.getDateString(app, 0));
        assertEquals(250.0, (Double) entries[0][0], 0.01);
        // The stored serving size stays at 250 in millilitres, whichever unit is shown.
        assertEquals(250f, HydrationHelper.getServingSize(app), 0.01f);
    }

    /** Sends the armed alarm's broadcast and returns the service intent AlarmReceiver started. */
    private Intent alarmService() throws Exception {
        // getNextScheduledAlarm takes the alarm off the shadow's list before its broadcast is
        // sent.
        alarms.getNextScheduledAlarm().operation.send();
        AppHost.idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SchedulingService.class.getName(), service.getComponent().getClassName());
        assertEquals("normal", service.getStringExtra("type"));
        return service;
    }

    /** The alarm fires, SchedulingService runs and reminder 1 is returned. */
    private Notification fireAlarm() throws Exception {
        // The service is run with the very intent AlarmReceiver started, so its type extra is the
        // one checked above.
        Robolectric.buildIntentService(SchedulingService.class, alarmService()).create().handleIntent();
        Notification n = shadowOf(notifications).getNotification(1);
        assertNotNull(n);
        return n;
    }

    private void assertNextAlarmIsTomorrowAtMidnight() {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
    }

    private Notification postFor(String start, String end) {
        // Notification 1 is removed first, so one posted by an earlier call is not mistaken for a
        // new one.
        notifications.cancel(1);
        AppHost.prefs().edit().putString("start_time", start).putString("end_time", end).commit();
        // An empty intent carries no type, and the stored window alone decides whether a reminder
        // is posted.
        Robolectric.buildIntentService(SchedulingService.class, new Intent()).create().handleIntent();
        return shadowOf(notifications).getNotification(1);
    }

    private Uri toneFor(String choice) {
        AppHost.prefs().edit().putString("sound", choice).commit();
        // The posted notification's sound field is the resolved tone, or null when it is silenced.
        return postFor("00:00", "23:59").sound;
    }

    private static String hhmm(int minute) {
        // 1440 is added before the modulo so negative minutes wrap: −30 becomes 1410, "23:30", and
        // 1470 becomes 30, "00:30".
        int m = (minute + 1440) % 1440;
        return String.format(java.util.Locale.US, "%02d:%02d", m / 60, m % 60);
    }
}
