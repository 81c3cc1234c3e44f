/*
 * Robolectric tests of the backup round trip: a drawer entry signs in through StoreSignInActivity
 * and writes a serialized settings array under files/drive, and the restore_backup setting asks
 * for confirmation, reads that array back and restarts Home. backUp drives the sign-in and waits
 * for the upload thread, and clickSetting reaches one preference row on the settings page. A
 * restore test must call backUp first when it needs a stored backup. One test skips the screens
 * and calls the HydrationHelper save and restore methods directly. The failure tests check that
 * the sync dialog is hidden and that a separate dialog shows.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.mirebex.waterapp.pro.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Each row collapses to one string of quantity, date, serving and drink type in insertion
     * order, so a whole table compares with a single assertEquals.
     */
    private static final String REGISTRY = "SELECT quantity || ' ' || created_date || ' ' || serving_size_value || ' ' || drink_type FROM registry ORDER BY _id";

    @Test
    public void drawerSaveDataSignsInAndStoresTheBackup() throws Exception {
        Home home = AppHost.startHome();
        // One + click gives the backup a drink to carry.
        home.findViewById(R.id.water_add).performClick();
        AppHost.idle();
        StoreSignInActivity signIn = backUp(home);

        // Pressing OK on the completion dialog is what finishes the sign-in activity.
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.backup_data_completed), shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(signIn.isFinishing());
        // Files ending in .meta sit beside the stored backup; only the data file is counted.
        File[] stored = new File(home.getFilesDir(), "drive").listFiles((dir, name) -> !name.endsWith(".meta"));
        assertEquals(1, stored.length);
        Object[] settings = (Object[]) new ObjectInputStream(new FileInputStream(stored[0])).readObject();
        // The backup must be a 33-slot Object array, and slot 21 must cast to a two-dimensional
        // array whose first row holds one element.
        assertEquals(33, settings.length);
        assertEquals(1, ((Object[][]) settings[21])[0].length);
    }

    @Test
    public void confirmedRestoreReplacesTheDrinksAndRestartsHomeWithItsMessageOnce() throws Exception {
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();
        AppHost.idle();
        // Captures the single drink before the backup; the second + below is the change the
        // restore must undo.
        List<String> saved = AppHost.rows(REGISTRY);
        backUp(home);
        home.findViewById(R.id.water_add).performClick();
        AppHost.idle();

        clickSetting(home, "restore_backup");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.restore_data), shadowOf(confirm).getTitle());
        // Confirming runs the restore: Home finishes, the registry returns to the saved single
        // row, and Home starts itself again with an intent.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertTrue(home.isFinishing());
        assertEquals(saved, AppHost.rows(REGISTRY));
        // Building Home from the intent it started shows the completion message. The pause and
        // resume below must not raise a second dialog, which the identity check on the latest
        // dialog proves.
        ActivityController<Home> again = Robolectric.buildActivity(Home.class, shadowOf(home).getNextStartedActivity()).setup();
        AppHost.idle();
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.backup_data_completed), shadowOf((AlertDialog) message).getMessage());
        again.pause().resume();
        AppHost.idle();
        assertEquals(message, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backupThenRestoreBringsBackSettingsDrinksServingsAndRewardState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        // Backed-up state: weight 80, goal 2400 and one 300 ml drink of type 1 three days ago.
        AppHost.prefs().edit().putFloat("weight_number", 80f).putInt("water_intake", 2400).commit();
        db.insertEntry(300f, -3, 300f, 1);
        List<String> rows = AppHost.rows(REGISTRY);
        Object[] backup = HydrationHelper.getFullSettings(context);

        // Then other settings, drinks on three more days (the first reward won) and no servings.
        AppHost.prefs().edit().putFloat("weight_number", 60f).putInt("water_intake", 1500).commit();
        for (int day = -2; day <= 0; day++) {
            db.insertEntry(250f, day, 250f, 0);
        }
        // The day counts come from the rewards_days resource, passed through withoutSlotFour.
        // checkRewardProgress then records what the four straight days of drinks earned.
        int[] rewardDays = HydrationHelper.withoutSlotFour(context.getResources().getIntArray(R.array.rewards_days));
        HydrationHelper.checkRewardProgress(context, rewardDays);
        // Empties the serving table, so the 14 rows found after the restore must come from the
        // backup.
        db.replaceServingSizes(new Object[0][]);
        // restoreSettings must undo all three changes: the settings, the three newer drinks and
        // the reward progress.
        HydrationHelper.restoreSettings(context, backup);

        assertEquals(80f, AppHost.prefs().getFloat("weight_number", 0), 0);
        assertEquals(2400, AppHost.prefs().getInt("water_intake", 0));
        assertEquals(rows, AppHost.rows(REGISTRY));
        assertEquals(14, db.getServingSizes().length);
        // Before the backup no reward had progress: each still owes its full day count.
        assertEquals(3, AppHost.prefs().getInt("count_reward_0", 0));
        assertEquals(14, AppHost.prefs().getInt("count_reward_1", 0));
        // The won-reward index must read -1, even though checkRewardProgress had marked the first
        // reward won before the restore.
        assertEquals(-1, HydrationHelper.getRewardWonIndex(context));
    }

    @Test
    public void restoreWithNoBackupStoredShowsTheError() throws Exception {
        Home home = AppHost.startHome();
        clickSetting(home, "restore_backup");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.backup_data_error), shadowOf(error).getMessage());
        assertFalse(home.syncDialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void failedConnectionShowsItsDialog() throws Exception {
        Home home = AppHost.startHome();
        clickSetting(home, "restore_backup");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the confirm click runs; Play services then reports the client cannot connect.
        shadowOf(Looper.getMainLooper()).runOneTask();
        home.onConnectionFailed(new ConnectionResult(1, null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure dialog must be its own dialog, not syncDialog, and the sync dialog must be
        // hidden by then.
        assertNotSame(home.syncDialog, dialog);
        assertTrue(dialog.isShowing());
        assertFalse(home.syncDialog.isShowing());
    }

    /** Starts the backup from the drawer, signs in and lets the upload finish. */
    private static StoreSignInActivity backUp(Home home) throws Exception {
        ListView drawer = home.findViewById(R.id.drawer_list);
        // Drawer position 7 is the save-data entry. The row view is built from the adapter so that
        // the click handler gets a real view.
        drawer.performItemClick(drawer.getAdapter().getView(7, null, drawer), 7, 7);
        AppHost.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreSignInActivity.class.getName(), next.getComponent().getClassName());
        StoreSignInActivity signIn = Robolectric.buildActivity(StoreSignInActivity.class, next).setup().get();
        AppHost.idle();
        signIn.findViewById(R.id.sign_in_button).performClick();
        // The sign-in button starts an account chooser for a result. Answering RESULT_OK with an
        // empty intent plays the user picking an account.
        Intent chooser = shadowOf(signIn).getNextStartedActivityForResult().intent;
        shadowOf(signIn).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        AppHost.idle();
        // The upload runs on a BackupUploadThread. Joining every live one before idling lets the
        // completion dialog post to the main looper before the caller looks for it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof BackupUploadThread) {
                thread.join();
            }
        }
        AppHost.idle();
        return signIn;
    }

    private static void clickSetting(Home home, String key) {
        home.showPage(5);
        AppHost.idle();
        // Page 5 holds the PreferenceFragment. The loop clicks the list row whose adapter item is
        // the very Preference for the key, so a key that is not found clicks nothing.
        PreferenceFragment settings = (PreferenceFragment) home.pagerAdapter.getItem(5);
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        AppHost.idle();
    }
}
