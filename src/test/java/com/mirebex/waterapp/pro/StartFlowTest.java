/*
 * Covers what happens before the drink page: the Application's onCreate, the first launch that
 * sends Home to the Welcome intro, the ways out of the intro, and the tip dialog Home shows when
 * nothing has been drunk today. Intents are followed by hand. Each test reads the next started
 * activity from the shadow and builds the target with it, so extras such as current and
 * showMessage decide where Home opens.
 */
package com.mirebex.waterapp.pro;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.SwipeGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Process start, first run through the intro, the start-of-day tip. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Test
    public void processStartReArmsTheReminder() {
        Context app = RuntimeEnvironment.getApplication();
        long before = System.currentTimeMillis();
        ((Aqualert) app).onCreate();

        // Calling onCreate directly schedules exactly one alarm and stamps start_app_date no
        // earlier than the time read before the call.
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertTrue(AppHost.prefs().getLong("start_app_date", 0) >= before);
    }

    @Test
    public void firstRunShowsTheIntroWhoseCloseButtonOpensHomeOnSettings() throws Exception {
        AppHost.registerSounds();
        Home first = Robolectric.buildActivity(Home.class).setup().get();
        Intent toWelcome = shadowOf(first).getNextStartedActivity();
        assertTrue(first.isFinishing());
        // Sending the user to the intro also sets reminderToCart to 3.
        assertEquals(3, AppHost.prefs().getInt("reminderToCart", 0));

        Welcome welcome = Robolectric.buildActivity(Welcome.class, toWelcome).setup().get();
        // The intro has five pages and turns on showOverlay.
        assertEquals(5, welcome.pagerAdapter.getCount());
        assertTrue(AppHost.prefs().getBoolean("showOverlay", false));
        welcome.findViewById(R.id.button_close).performClick();
        Intent toHome = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        // Closing the intro asks for page 5 without the start message, and the Home built from
        // that intent stays open on settings.
        assertEquals(5, toHome.getIntExtra("current", 0));
        assertFalse(toHome.getBooleanExtra("showMessage", true));

        Home home = Robolectric.buildActivity(Home.class, toHome).setup().get();
        assertFalse(home.isFinishing());
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void openingHomeWithNothingDrunkTodayShowsAStartOfDayTip() throws Exception {
        SwipeGuard.enableReset();
        SwipeGuard.resetCounter();
        AppHost.startHome();
        Dialog tip = ShadowDialog.getLatestDialog();
        String text = ((TextView) tip.findViewById(R.id.dialogText)).getText().toString();
        String[] tips = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.messages_start_day);
        // The text is passed as the assertion message, so a failure shows the tip that was not
        // found among messages_start_day.
        assertTrue(text, Arrays.asList(tips).contains(text));

        // After a 250 entry is logged, a second Home shows no new dialog: the latest dialog is
        // still the first tip.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertEntry(250f, 0, 250f, 0);
        AppHost.startHome();
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    @Test
    public void introExitsNameTheSettingsPageOnlyOnTheFirstRunAndHomeThenStaysPut() throws Exception {
        AppHost.registerSounds();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Page 4 is the last of the five, and its start button also asks for page 5.
        welcome.viewPager.setCurrentItem(4);
        welcome.findViewById(R.id.start_button).performClick();
        assertEquals(5, shadowOf(welcome).getNextStartedActivity().getIntExtra("current", 0));

        welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        welcome.onBackPressed();
        Intent back = shadowOf(welcome).getNextStartedActivity();
        // Backing out of the intro sends no page, and the Home built from that intent stays open
        // without starting anything or showing a dialog.
        assertFalse(back.hasExtra("current"));
        Home home = Robolectric.buildActivity(Home.class, back).setup().get();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Once the first run is over, closing the intro no longer names a page.
        AppHost.prefs().edit().putBoolean("isFirstTime", false).commit();
        welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        welcome.findViewById(R.id.button_close).performClick();
        assertFalse(shadowOf(welcome).getNextStartedActivity().hasExtra("current"));
    }
}
