/*
 * Exercises the settings page, page 5 of Home's pager, by clicking its preference rows and the
 * dialogs they open, then checking the stored preferences, the row summaries and titles, and what
 * Home starts next. Several tests remove next_notification before an action, so its presence
 * afterwards shows that the action rescheduled the reminder. Choices that change colours or
 * language finish Home and ask for a new Home on page 5; restarted checks that intent and tests
 * build the new Home from it. The default Locale saved when the test object is created is restored
 * after each test, so later tests start from the same default.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    /**
     * Opens settings through Home's menu item and returns the fragment at pager index 5, the one
     * whose list the other helpers read.
     */
    private static SettingsFragment openSettings(Home home) {
        shadowOf(home).clickMenuItem(R.id.action_setting);
        AppHost.idle();
        return (SettingsFragment) home.pagerAdapter.getItem(5);
    }

    /** Taps the preference's row in the settings list. */
    private static void click(SettingsFragment settings, String key) {
        // Rows are matched by identity against the Preference object, so a key whose row is not in
        // the list falls through to the AssertionError.
        Preference preference = settings.findPreference(key);
        ListView list = settings.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                shadowOf(list).performItemClick(i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /**
     * Clicks the given item index of the most recent AlertDialog, which is the list dialog that
     * the last row click opened.
     */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppHost.idle();
    }

    /**
     * Checks that a setting restarted Home: the current Home is finishing and the next intent
     * targets Home with current 5 and showMessage false. It returns that intent so tests can
     * launch the new Home with it.
     */
    private static Intent restarted(Home home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("current", 0));
        assertFalse(next.getBooleanExtra("showMessage", true));
        return next;
    }

    /**
     * Depth-first search of the view tree that returns the first TimePicker found, or null if
     * there is none.
     */
    private static TimePicker findPicker(View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker picker = findPicker(((ViewGroup) view).getChildAt(i));
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }

    @Test
    public void intervalChosenOnSettingsPageReArmsTheReminder() throws Exception {
        SettingsFragment settings = openSettings(AppHost.startHome());
        click(settings, "interval");
        choose(0);

        // Item 0 of the interval list stores 1800000 ms, shown as 30 minutes, and sets
        // next_notification to about now plus 1800000, within 5 s.
        assertEquals("1800000", AppHost.prefs().getString("interval", ""));
        assertEquals("30 minutes", settings.findPreference("interval").getSummary().toString());
        assertEquals(System.currentTimeMillis() + 1800000, AppHost.prefs().getLong("next_notification", 0), 5000);
    }

    @Test
    public void startTimeSoundAndVibrateReArmTheReminder() throws Exception {
        SettingsFragment settings = openSettings(AppHost.startHome());
        SharedPreferences prefs = AppHost.prefs();
        click(settings, "start_time");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = findPicker(dialog.getWindow().getDecorView());
        // Picking hour 8 and minute 5 stores "08:05", while the summary shows "08:05 AM".
        picker.setHour(8);
        picker.setMinute(5);
        // Removed just before confirming, so the key coming back proves that the time change
        // rescheduled the reminder; the same is repeated for the sound and vibrate toggles.
        prefs.edit().remove("next_notification").commit();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("08:05", prefs.getString("start_time", ""));
        assertEquals("08:05 AM", settings.findPreference("start_time").getSummary().toString());
        assertTrue(prefs.contains("next_notification"));

        prefs.edit().remove("next_notification").commit();
        click(settings, "sound_enabled");
        // Switching sound off disables the row that picks the tone.
        assertFalse(settings.findPreference("sound").isEnabled());
        assertTrue(prefs.contains("next_notification"));

        prefs.edit().remove("next_notification").commit();
        click(settings, "vibrate_enabled");
        assertTrue(prefs.getBoolean("vibrate_enabled", false));
        assertTrue(prefs.contains("next_notification"));
    }

    @Test
    public void remindersSwitchOffStillReArmsAndGreysTheReminderRows() throws Exception {
        Home home = AppHost.startHome();
        SettingsFragment settings = openSettings(home);
        AppHost.prefs().edit().remove("next_notification").commit();
        // Turning reminders off still writes next_notification, and greys the reminder rows by
        // colouring their titles.
        click(settings, "notifications");

        assertFalse(AppHost.prefs().getBoolean("notifications", true));
        assertFalse(((TwoStatePreference) settings.findPreference("notifications")).isChecked());
        assertTrue(AppHost.prefs().contains("next_notification"));
        Spanned title = (Spanned) settings.findPreference("vibrate_enabled").getTitle();
        ForegroundColorSpan[] colours = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // The last span is read because the light grey one is expected to be the latest applied to
        // the title.
        ForegroundColorSpan colour = colours[colours.length - 1];
        assertEquals(home.getResources().getColor(R.color.light_gray), colour.getForegroundColor());
    }

    @Test
    public void reminderSoundPreviewsTheChosenToneUnlessTheRingerIsSilent() throws Exception {
        Home home = AppHost.startHome();
        SettingsFragment settings = openSettings(home);
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // The create listener records every MediaPlayer the app builds, so the count shows whether
        // a choice played a preview.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(settings, "sound");
        // Item 2 stores "2" and starts one player on the drink raw resource.
        choose(2);
        assertEquals("2", AppHost.prefs().getString("sound", ""));
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource("android.resource://" + home.getPackageName() + "/" + R.raw.drink),
                players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        ((AudioManager) home.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        click(settings, "sound");
        choose(1);
        assertEquals("1", AppHost.prefs().getString("sound", ""));
        assertEquals(1, players.size());
    }

    @Test
    public void appSoundOffSilencesTheNextStartTip() throws Exception {
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // The listener is set before Home starts so that the sound of its start tip is counted:
        // one player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Home home = AppHost.startHome();
        assertEquals(1, players.size());
        click(openSettings(home), "app_sound");
        assertFalse(AppHost.prefs().getBoolean("app_sound", true));

        // A fresh Home still shows the tip dialog, but with app sound off no further player is
        // created.
        Robolectric.buildActivity(Home.class).setup();
        AppHost.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialogText).isShown());
        assertEquals(1, players.size());
    }

    @Test
    public void colourPicksRestartHomeAndOriginalThemeResetsThem() throws Exception {
        Home home = AppHost.startHome();
        click(openSettings(home), "body_color");
        // Item 7 stores its colour and clears original_theme; Home then restarts and the new Home
        // opens on page 5.
        choose(7);
        assertEquals(0xFF388E3C, AppHost.prefs().getInt("backgroundColor", 0));
        assertFalse(AppHost.prefs().getBoolean("original_theme", true));
        Home again = Robolectric.buildActivity(Home.class, restarted(home)).setup().get();
        AppHost.idle();
        assertEquals(5, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());

        SettingsFragment settings = (SettingsFragment) again.pagerAdapter.getItem(5);
        click(settings, "text_color");
        choose(4);
        assertEquals(0xFFD32F2F, AppHost.prefs().getInt("textColor", 0));
        // Turning original_theme on puts the blue_background and black resources back as the
        // stored colours and restarts Home again.
        click(settings, "original_theme");
        assertTrue(AppHost.prefs().getBoolean("original_theme", false));
        assertEquals(again.getResources().getColor(R.color.blue_background), AppHost.prefs().getInt("backgroundColor", 0));
        assertEquals(again.getResources().getColor(R.color.black), AppHost.prefs().getInt("textColor", 0));
        restarted(again);
    }

    @Test
    public void languageChoiceRestartsHomeInItsTextsAndEnglishStoresTheCodeTheAppReads() throws Exception {
        Home home = AppHost.startHome();
        click(openSettings(home), "language");
        // Item 1 restarts Home with Spanish texts, shown by the first drink type and the title of
        // the language row.
        choose(1);
        Home again = Robolectric.buildActivity(Home.class, restarted(home)).setup().get();
        AppHost.idle();
        assertEquals("Agua", again.getResources().getStringArray(R.array.drinkTypes)[0]);
        SettingsFragment settings = (SettingsFragment) again.pagerAdapter.getItem(5);
        assertEquals("Idioma", settings.findPreference("language").getTitle().toString());

        click(settings, "language");
        // Going back to item 0 stores the code "EN".
        choose(0);
        assertEquals("EN", AppHost.prefs().getString("language", ""));
    }

    @Test
    public void categoryTitlesInTheBackgroundColourStandOnABandOfAnother() throws Exception {
        SettingsFragment settings = openSettings(AppHost.startHome());
        ListView list = settings.getView().findViewById(android.R.id.list);
        // Row 0 is a category title: its text is spanned in the background colour, while its own
        // ColorDrawable background uses a different colour.
        TextView title = (TextView) list.getAdapter().getView(0, null, list);
        int background = HydrationHelper.getBackgroundColor(settings.getActivity());
        assertEquals(background, ((Spanned) title.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertNotEquals(background, ((ColorDrawable) title.getBackground()).getColor());
    }

    @Test
    public void weightItemOpensTheProfileDialogWhoseCancelKeepsTheProfile() throws Exception {
        Home home = AppHost.startHome();
        click(openSettings(home), "weight_dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.weight_number)).setSelection(80);
        AppHost.idle();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();

        assertFalse(AppHost.prefs().contains("weight_number"));
        assertFalse(AppHost.prefs().contains("water_intake"));
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backgroundBackupAndRestoreOpenTheirFlows() throws Exception {
        Home home = AppHost.startHome();
        SettingsFragment settings = openSettings(home);
        // Each row opens its own flow: background opens a dialog with radio_card1, backup starts
        // StoreSignInActivity, and restore asks for confirmation with the backup_data_sure
        // message.
        click(settings, "background");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.radio_card1));

        click(settings, "backup");
        assertEquals(StoreSignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(settings, "restore_backup");
        assertEquals(home.getString(R.string.backup_data_sure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
