/*
 * Robolectric tests of the app's Google Fit link. Each test fills the static FitnessHistory store
 * with activity segments and weight points, then drives Home either through its profile dialog or
 * through HydrationHelper.syncGoogleFit. It then checks the activity level, weight, goal and sync
 * time left in AppHost's preferences, and the dialogs shown. The helpers build each step:
 * recordDaily seeds three past days, openProfile and answerPrompt reach the Fit prompt, and sync
 * forces a due daily sync and returns its message. FitnessHistory is shared static state, so it is
 * cleared after every test, while the spinner property is set for the whole class and removed
 * after it.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.FitnessHistory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    /**
     * Durations in milliseconds, used to place segments and to age the stored sync time.
     */
    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;

    /** Spinners tell their listener only when the selection changes, as on a device. */
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Removes the property so later test classes in the same run get Robolectric's default spinner
     * behaviour again.
     */
    @AfterClass
    public static void fakeSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * FitnessHistory is static, so without this the segments recorded by one test would count
     * toward the levels computed in the next.
     */
    @After
    public void clearFitness() {
        FitnessHistory.clear();
    }

    /** Records one segment of the type on each of the three days before today. */
    private static void recordDaily(String type, int minutes) {
        // Starts at 08:00:00.000 today. Each loop step moves one day back before recording, so the
        // segments fall on yesterday and the two days before it, never on today.
        Calendar day = Calendar.getInstance(Locale.US);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.clear(Calendar.MINUTE);
        day.clear(Calendar.SECOND);
        day.clear(Calendar.MILLISECOND);
        for (int i = 0; i < 3; i++) {
            day.add(Calendar.DAY_OF_YEAR, -1);
            // A record read from the service is its own String, never the app's literal.
            FitnessHistory.recordSegment(new String(type), day.getTimeInMillis(), day.getTimeInMillis() + minutes * MINUTE);
        }
    }

    /**
     * Drawer row 3 opens the settings page and its profile dialog. Idling runs the posted work so
     * the dialog exists before it is fetched.
     */
    private static AlertDialog openProfile(Home home) {
        shadowOf((ListView) home.findViewById(R.id.drawer_list)).performItemClick(3);
        AppHost.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Ticks the dialog's Fit box and answers the prompt with the given button. */
    private static Dialog answerPrompt(AlertDialog profile, int buttonId) {
        profile.findViewById(R.id.googleFitActivate).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(buttonId).performClick();
        return prompt;
    }

    /** Runs the daily sync as due, from the given level; gives the message it shows, or null. */
    private static String sync(Home home, int lastLevel) {
        // Fit active plus a last sync 25 hours back makes the sync due (a 23-hour gap is shown
        // below not to be). The stored level is what the new one is compared with to pick the
        // message.
        AppHost.prefs().edit().putBoolean("google_fit_activate", true).putInt("activity", lastLevel)
                .putLong("google_sync_time_ago", System.currentTimeMillis() - 25 * HOUR).commit();
        HydrationHelper.syncGoogleFit(home);
        AppHost.idle();
        // When the level is unchanged no message dialog follows, so the newest dialog is still the
        // progress dialog and null is returned.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest == home.progressDialog ? null : ((TextView) latest.findViewById(R.id.dialogText)).getText().toString();
    }

    /**
     * Gives a failed connection a resolution, so the app launches it instead of reporting the
     * error code at once.
     */
    private static PendingIntent signIn(Home home) {
        return PendingIntent.getActivity(home, 0, new Intent(home, Home.class), PendingIntent.FLAG_IMMUTABLE);
    }

    private static String errorShown() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Returns -1 when no level is stored.
     */
    private static int level() {
        return AppHost.prefs().getInt("activity", -1);
    }

    /**
     * Per day there are only 5 active walking minutes. Still and in-vehicle time do not count, so
     * the level drops from 2 to 0 although 185 minutes a day are logged. The latest weight point,
     * 80, becomes the weight, and the goal field shows the stored goal, 1671 with these values.
     */
    @Test
    public void connectingFitInProfileDialogSetsLevelAndWeightAndLocksFields() throws Exception {
        Home home = AppHost.startHome();
        AppHost.prefs().edit().putInt("activity", 2).commit();
        recordDaily("walking", 5);
        recordDaily("still", 120);
        recordDaily("in_vehicle", 60);
        FitnessHistory.recordDataPoint(80f, System.currentTimeMillis());
        AlertDialog profile = openProfile(home);
        Dialog prompt = answerPrompt(profile, R.id.googleFitActive);
        // The sign-in dialog shows while the connection is pending and closes only after the
        // posted work runs.
        assertTrue(home.signInDialog.isShowing());
        AppHost.idle();

        assertFalse(home.signInDialog.isShowing());
        assertFalse(prompt.isShowing());
        assertTrue(AppHost.prefs().getBoolean("google_fit_activate", false));
        assertEquals(0, level());
        assertEquals(80f, AppHost.prefs().getFloat("weight_number", 0), 0f);
        // With Fit active, the activity spinner is set to the level read from the service and
        // locked.
        Spinner activity = profile.findViewById(R.id.activity_spinner);
        assertEquals(0, activity.getSelectedItemPosition());
        assertFalse(activity.isEnabled());
        assertEquals("80", ((Spinner) profile.findViewById(R.id.weight_number)).getSelectedItem());
        EditText goal = profile.findViewById(R.id.water_intake_id);
        assertEquals(String.valueOf(AppHost.prefs().getInt("water_intake", 0)), goal.getText().toString());
        assertEquals("1671", goal.getText().toString());
    }

    /**
     * Three days of 20 running minutes (60 in all) raise the level from 0 to 2, which shows the
     * congratulation message.
     */
    @Test
    public void dailySyncSetsLevelWithMessageAndSavesSyncTime() throws Exception {
        Home home = AppHost.startHome();
        recordDaily("running", 20);
        long before = System.currentTimeMillis();
        String message = sync(home, 0);

        assertFalse(home.progressDialog.isShowing());
        assertEquals(2, level());
        assertEquals(home.getString(R.string.google_fit_congratulation), message);
        assertTrue(AppHost.prefs().getLong("google_sync_time_ago", 0) >= before);
    }

    /**
     * Skip leaves Fit off and the spinner usable. Choosing connect again from the icon and then
     * cancelling the sign-in dialog leaves the client disconnected, while the preference is
     * already on and the spinner locked.
     */
    @Test
    public void skipUnticksTheBoxAndCancelledProgressDisconnects() throws Exception {
        Home home = AppHost.startHome();
        AlertDialog profile = openProfile(home);
        Dialog prompt = answerPrompt(profile, R.id.googleFitSkip);
        assertFalse(prompt.isShowing());
        assertFalse(((CheckBox) profile.findViewById(R.id.googleFitActivate)).isChecked());
        assertFalse(AppHost.prefs().getBoolean("google_fit_activate", true));
        assertTrue(profile.findViewById(R.id.activity_spinner).isEnabled());

        profile.findViewById(R.id.googleIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.googleFitActive).performClick();
        home.signInDialog.cancel();
        AppHost.idle();
        assertFalse(home.googleFitHelper.isConnected());
        assertTrue(AppHost.prefs().getBoolean("google_fit_activate", false));
        assertFalse(profile.findViewById(R.id.activity_spinner).isEnabled());
    }

    /**
     * Totals over the three days: 30 active walking minutes give level 0, and five more biking
     * minutes a day make 45, which is level 1. One more walking minute makes 46 and reaches level
     * 2. Still and in-vehicle minutes never add.
     */
    @Test
    public void levelFollowsThreeDayAverageOfActiveMinutesOnly() throws Exception {
        Home home = AppHost.startHome();
        recordDaily("still", 240);
        recordDaily("in_vehicle", 90);
        recordDaily("walking", 10);
        sync(home, 1);
        assertEquals(0, level());
        recordDaily("biking", 5);
        sync(home, 0);
        assertEquals(1, level());
        // 50 hours back lands on one of the three past days, so this single minute counts.
        FitnessHistory.recordSegment("walking", System.currentTimeMillis() - 50 * HOUR, System.currentTimeMillis() - 50 * HOUR + MINUTE);
        sync(home, 1);
        assertEquals(2, level());
    }

    /**
     * Each sync compares the new level with the stored one: a lower level shows the less-activity
     * text, a higher one the congratulation, and an equal one no message. With no data the level
     * is 0; with 36 walking minutes it is 1.
     */
    @Test
    public void syncMessageTellsWhenLevelGoesDownOrUp() throws Exception {
        Home home = AppHost.startHome();
        String less = home.getString(R.string.google_fit_less_activity);
        String more = home.getString(R.string.google_fit_congratulation);
        assertEquals(less, sync(home, 1));
        assertEquals(0, level());
        recordDaily("walking", 12);
        assertEquals(less, sync(home, 2));
        assertEquals(more, sync(home, 0));
        assertNull(sync(home, 1));
        assertEquals(1, level());
    }

    /**
     * The first call finds only 23 hours since the last sync. The second has Fit off although 25
     * hours have passed. Neither starts the progress dialog, stores a level or moves the sync
     * time.
     */
    @Test
    public void syncRunsOnlyOnceADayAndOnlyWhileFitIsActive() throws Exception {
        Home home = AppHost.startHome();
        recordDaily("walking", 20);
        AppHost.prefs().edit().putBoolean("google_fit_activate", true).commit();
        long lastSync = System.currentTimeMillis() - 23 * HOUR;
        AppHost.prefs().edit().putLong("google_sync_time_ago", lastSync).commit();
        HydrationHelper.syncGoogleFit(home);
        AppHost.prefs().edit().putBoolean("google_fit_activate", false).putLong("google_sync_time_ago", lastSync - 2 * HOUR).commit();
        HydrationHelper.syncGoogleFit(home);
        AppHost.idle();
        assertNull(home.progressDialog);
        assertFalse(AppHost.prefs().contains("activity"));
        assertEquals(lastSync - 2 * HOUR, AppHost.prefs().getLong("google_sync_time_ago", 0));
    }

    /**
     * A connection failure without a resolution reports 102. After a good sync has connected the
     * client, suspension causes 2 and 1 report 101 and 103, each followed by the shared
     * connection-error text.
     */
    @Test
    public void syncConnectionFailuresReportTheirErrorCodes() throws Exception {
        Home home = AppHost.startHome();
        String error = ": " + home.getString(R.string.google_fit_error_connection);
        // A sync time of 0 is more than a day old, so the sync starts and the client's failure
        // reaches the app.
        AppHost.prefs().edit().putBoolean("google_fit_activate", true).putLong("google_sync_time_ago", 0).commit();
        HydrationHelper.syncGoogleFit(home);
        home.googleFitHelper.client.fail(new ConnectionResult(7, null));
        AppHost.idle();
        assertFalse(home.progressDialog.isShowing());
        assertEquals("102" + error, errorShown());
        sync(home, 1);
        home.googleFitHelper.onConnectionSuspended(2);
        assertEquals("101" + error, errorShown());
        home.googleFitHelper.onConnectionSuspended(1);
        assertEquals("103" + error, errorShown());
    }

    /**
     * A failure that carries a resolution is launched with request code 100 while the sign-in
     * dialog stays open. After a good result for that code, the next failure, lacking a
     * resolution, closes the dialog and reports 102.
     */
    @Test
    public void refusedConnectionFromProfileDialogAsksForFitSignInThenReportsItsCode() throws Exception {
        Home home = AppHost.startHome();
        String error = ": " + home.getString(R.string.google_fit_error_connection);
        answerPrompt(openProfile(home), R.id.googleFitActive);
        home.googleFitHelper.client.fail(new ConnectionResult(4, signIn(home)));
        AppHost.idle();
        assertEquals(100, shadowOf(home).getLastIntentSenderRequest().requestCode);
        assertTrue(home.signInDialog.isShowing());
        home.onActivityResult(100, Activity.RESULT_OK, null);
        home.googleFitHelper.client.fail(new ConnectionResult(7, null));
        AppHost.idle();
        assertFalse(home.signInDialog.isShowing());
        assertEquals("102" + error, errorShown());
    }

    /**
     * Without a stored sync time the sync counts as due, and afterwards a positive time is stored.
     */
    @Test
    public void firstSyncRunsWhenNoSyncTimeIsStored() throws Exception {
        Home home = AppHost.startHome();
        recordDaily("running", 20);
        AppHost.prefs().edit().putBoolean("google_fit_activate", true).putInt("activity", 0).commit();
        HydrationHelper.syncGoogleFit(home);
        AppHost.idle();
        assertEquals(2, level());
        assertTrue(AppHost.prefs().getLong("google_sync_time_ago", 0) > 0);
    }

    /**
     * A weight in stones with a decimal must survive opening the dialog and pressing OK while Fit
     * locks the fields. The float is compared within 0.001.
     */
    @Test
    public void stoneWeightStaysSelectedAndSavedInProfileDialogWhileFitIsActive() throws Exception {
        AppHost.prefs().edit().putString("language", "EN").putString("weight_type", "st").putFloat("weight_number", 11.3f)
                .putBoolean("google_fit_activate", true).commit();
        AlertDialog profile = openProfile(AppHost.startHome());
        assertEquals("11.3", ((Spinner) profile.findViewById(R.id.weight_number)).getSelectedItem());
        profile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(11.3f, AppHost.prefs().getFloat("weight_number", 0), 0.001f);
    }
}
