/*
 * Robolectric tests of Home's drink page, with WidgetHost installed as a shadow so widget updates
 * can be read back. Each test seeds preferences or registry rows, starts Home through AppHost and
 * then uses +, the day arrows, the reminder switch, the overlay or share. It checks the stored
 * rows, the screen texts, the widget, alarms, dialogs and started intents. The shown day comes
 * from SwipeGuard's static counter, which setup resets to 0 before each test. The second group
 * pins the goal messages, the ounce display and the day browsing that + depends on.
 */
package com.mirebex.waterapp.pro;

import android.app.AlarmManager;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.SwipeGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drink page (page 0): the + button, the shown day, the reminder card, the overlay and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class DrinkScreenTest {
    @Before
    public void showToday() {
        // A counter left below 0 by an earlier test would start Home on a past day.
        while (SwipeGuard.getCounter() < 0) {
            SwipeGuard.incrementCounter();
        }
    }

    @Test
    public void plusLogsOneServingRefreshesTheDayAndWidgetsAndPlaysTheSound() throws Exception {
        // A 250 ml serving counted at 0.8 gives a 200 ml entry with serving_size_value 250. That
        // is 10 % of 2000, or 0.20 L, and the expected counter of 9 equals (2000 - 200) / 200.
        AppHost.prefs().edit().putFloat("serving_size", 250f).putFloat("percentage", 0.8f)
                .putInt("water_intake", 2000).putString("water_unit", "ml").commit();
        // The widget exists before Home starts, so + must push the new total to widgets already
        // placed.
        int widget = shadowOf(AppWidgetManager.getInstance(context()))
                .createWidget(AqualertWidgetSmallProvider.class, R.layout.aqualert_widget_small);
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer shadow as it is created; the last one is the drink sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();
        AppHost.idle();

        assertEquals(Arrays.asList("200.0 250.0"), AppHost.rows("SELECT quantity || ' ' || serving_size_value FROM registry"));
        String litres = "0.20" + home.getString(R.string.l);
        assertEquals("10%", text(home, R.id.progress_percentage));
        assertEquals(litres, text(home, R.id.progress_measure));
        assertEquals("9", text(home, R.id.water_counter));
        assertEquals(1, ((ListView) home.findViewById(R.id.today_list)).getAdapter().getCount());
        View widgetView = shadowOf(AppWidgetManager.getInstance(context())).getViewFor(widget);
        assertEquals(litres, ((TextView) widgetView.findViewById(R.id.progress_measure)).getText().toString());
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("android.resource://" + home.getPackageName() + "/" + R.raw.drink), last.getDataSource());
        // played to its end, then released by the app's completion listener
        assertEquals(ShadowMediaPlayer.State.END, last.getState());
        // count_reward_0 starts at 3 days owed, so the first drink of the day leaves 2.
        assertEquals(2, AppHost.prefs().getInt("count_reward_0", -1));
    }

    @Test
    public void dayShowsItsEntriesAndTheArrowsBrowseEarlierDaysAndBack() throws Exception {
        AppHost.prefs().edit().putInt("water_intake", 2000).commit();
        DatabaseHelper db = new DatabaseHelper(context());
        // Today holds one 250 ml drink of type 2, shown as Tea. Yesterday holds 100 and 200 ml,
        // which is 300 ml or 15 % of the goal.
        db.insertEntry(250f, 0, 250f, 2);
        db.insertEntry(100f, -1, 100f, 0);
        db.insertEntry(200f, -1, 200f, 0);
        Home home = AppHost.startHome();
        ListView list = home.findViewById(R.id.today_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.entry_amount)).getText().toString().startsWith("250ml (Tea)"));

        // The left arrow moves the counter to -1, shows that day's label and makes the right arrow
        // visible.
        home.findViewById(R.id.left_button).performClick();
        assertEquals(-1, SwipeGuard.getCounter());
        assertEquals(HydrationHelper.getDayLabel(home, -1), text(home, R.id.current_date));
        assertEquals(View.VISIBLE, home.findViewById(R.id.right_button).getVisibility());
        assertEquals(2, ((ListView) home.findViewById(R.id.today_list)).getAdapter().getCount());
        assertEquals("15%", text(home, R.id.progress_percentage));

        // Back at today, the right arrow hides again.
        home.findViewById(R.id.right_button).performClick();
        assertEquals(home.getString(R.string.today), text(home, R.id.current_date));
        assertEquals(View.GONE, home.findViewById(R.id.right_button).getVisibility());
    }

    @Test
    public void reminderCardSwitchArmsTheAlarmAndTheCardOpensTheReminderSettings() throws Exception {
        AppHost.prefs().edit().putBoolean("notifications", false).commit();
        Home home = AppHost.startHome();
        SwitchCompat reminders = home.findViewById(R.id.switch_notification);
        assertFalse(reminders.isChecked());
        // Removing next_notification means the assertion below sees only the time that the switch
        // itself stores.
        AppHost.prefs().edit().remove("next_notification").commit();
        // A down event comes before the click, as a finger press would send.
        reminders.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        reminders.performClick();

        assertTrue(AppHost.prefs().getBoolean("notifications", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        // There must be exactly one alarm, set for the stored next_notification time.
        assertEquals(AppHost.prefs().getLong("next_notification", 0), alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(text(home, R.id.notification).contains("["));

        // Tapping the card body opens page 5, the settings page.
        home.findViewById(R.id.notification_content).performClick();
        AppHost.idle();
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void overlayOpensTheCardsAndACardSetsTheBackgroundAndRestartsHome() throws Exception {
        // With showOverlay set, the overlay is up at start; a tap hides it and opens the card
        // picker dialog.
        AppHost.prefs().edit().putBoolean("showOverlay", true).commit();
        Home home = AppHost.startHome();
        home.findViewById(R.id.home_overlay).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.home_overlay).getVisibility());

        // radio_card7 is stored as background index 6 with its colour. Home then restarts with
        // showMessage false, and is_first_show_pet is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_card7).performClick();
        assertEquals(6, AppHost.prefs().getInt("background", -1));
        assertEquals(home.getResources().getColor(R.color.pinck_background), AppHost.prefs().getInt("backgroundColor", 0));
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Home.class.getName(), restart.getComponent().getClassName());
        assertFalse(restart.getBooleanExtra("showMessage", true));
        assertFalse(AppHost.prefs().getBoolean("is_first_show_pet", true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWritesAScreenshotAndSendsItThroughTheFileProvider() throws Exception {
        Home home = AppHost.startHome();
        // One screenshot file lands in cache/images, and the share intent points at it through the
        // app's file provider.
        home.findViewById(R.id.share_button).performClick();

        File[] images = new File(home.getCacheDir(), "images").listFiles();
        assertEquals(1, images.length);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mirebex.waterapp.pro.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(images[0].getName()));
    }

    @Test
    public void startTipSharesItsTextFromTheDialog() throws Exception {
        Home home = AppHost.startHome();
        // The latest dialog after start is the tip. Its share button sends the tip text followed
        // by a blank line and "Android:".
        Dialog tip = ShadowDialog.getLatestDialog();
        String tipText = ((TextView) tip.findViewById(R.id.dialogText)).getText().toString();
        tip.findViewById(R.id.share_tip).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(tipText + "\n\nAndroid:"));
    }

    // Rules the + button rests on

    @Test
    public void crossingTheGoalCongratulatesAndPassing175PercentAlerts() throws Exception {
        AppHost.prefs().edit().putFloat("serving_size", 250f).putInt("water_intake", 2000).commit();
        // 1800 ml already logged is under the 2000 ml goal, and no dialog shows after start.
        new DatabaseHelper(context()).insertEntry(1800f, 0, 1800f, 0);
        Home home = AppHost.startHome();
        assertNull(ShadowDialog.getLatestDialog());
        List<String> endTexts = Arrays.asList(home.getResources().getStringArray(R.array.messages_end_day));
        List<String> alertTexts = Arrays.asList(home.getResources().getStringArray(R.array.messages_alerts));

        // The serving that carries the total past the goal shows an end-of-day message. After the
        // reset, a second serving while already past the goal shows none.
        home.findViewById(R.id.water_add).performClick();
        assertTrue(endTexts.contains(dialogText()));
        ShadowDialog.reset();
        home.findViewById(R.id.water_add).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // 1000 ml more puts the next serving past 175 % of the goal (3500 ml). That shows a
        // messages_alerts text without the tip's share button.
        new DatabaseHelper(context()).insertEntry(1000f, 0, 1000f, 0);
        home.findViewById(R.id.water_add).performClick();
        assertTrue(alertTexts.contains(dialogText()));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_tip));
    }

    @Test
    public void ouncesShowProgressEntriesAndServingInOunces() throws Exception {
        // With oz and a 64 oz goal, a 250 ml serving shows as 8.5 oz (250 / 29.5735 ≈ 8.45, one
        // decimal), and 8.45 / 64 rounds to 13 %.
        AppHost.prefs().edit().putString("water_unit", "oz").putInt("water_intake", 64)
                .putFloat("serving_size", 250f).commit();
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();

        assertEquals("8.5", text(home, R.id.progress_measure));
        assertEquals("64" + home.getString(R.string.oz), text(home, R.id.seventy));
        assertEquals("8.5" + home.getString(R.string.oz), text(home, R.id.serving_size_drink_string));
        ListView list = home.findViewById(R.id.today_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("8.5" + home.getString(R.string.oz), ((TextView) row.findViewById(R.id.entry_amount)).getText().toString());
        assertEquals("13%", text(home, R.id.progress_percentage));
    }

    @Test
    public void browsingStopsAtTodayAndADrinkGoesToTheShownDay() throws Exception {
        Home home = AppHost.startHome();
        // At today the right arrow does nothing, so the counter stays 0.
        home.findViewById(R.id.right_button).performClick();
        assertEquals(0, SwipeGuard.getCounter());
        assertEquals(home.getString(R.string.today), text(home, R.id.current_date));

        home.findViewById(R.id.left_button).performClick();
        home.findViewById(R.id.left_button).performClick();
        // After two steps back, + logs the drink on the shown day, two days ago. The reminder card
        // is hidden while a past day is shown.
        home.findViewById(R.id.water_add).performClick();
        assertEquals(Arrays.asList(HydrationHelper.getDateString(home, -2)),
                AppHost.rows("SELECT strftime('%Y-%m-%d', created_date) FROM registry"));
        assertEquals(View.GONE, home.findViewById(R.id.notification_card).getVisibility());
        // Three rights from -2 stop at 0; the extra click is ignored, and the right arrow hides at
        // today.
        home.findViewById(R.id.right_button).performClick();
        home.findViewById(R.id.right_button).performClick();
        home.findViewById(R.id.right_button).performClick();
        assertEquals(0, SwipeGuard.getCounter());
        assertEquals(View.GONE, home.findViewById(R.id.right_button).getVisibility());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString();
    }
}
