/*
 * Tests the rate-the-app prompt against its own SharedPreferences file, "apprater", which holds
 * the launch count, the first launch time and the don't-show-again flag. Each test writes a launch
 * count, starts Home, and presses a button of the newest AlertDialog. press then returns the next
 * activity Home started, or null when the button starts none.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate-the-app prompt: automatic from the 30th launch, and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    private static Home launchAfter(long launches) throws Exception {
        // commit writes before it returns, so the count is in place when Home reads it during
        // start.
        rater().edit().putLong("launch_count", launches).commit();
        return AppHost.startHome();
    }

    private static Intent press(Home home, int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHost.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theThirtiethLaunchAsksForARating() throws Exception {
        // 29 stored launches plus this one make the 30th launch, which shows the prompt and stores
        // the new count.
        Home home = launchAfter(29);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.do_you_like), shadowOf(dialog).getTitle().toString());
        assertEquals(30, rater().getLong("launch_count", 0));
        assertTrue(rater().getLong("date_firstlaunch", 0) > 0);
    }

    @Test
    public void laterRestartsTheCountWhileNoAndRateEndThePromptAndOnlyRateOpensTheRatingPage() throws Exception {
        launchAfter(28);
        // 28 stored launches plus this one make only 29, so no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Home home = launchAfter(29);
        assertNull(press(home, AlertDialog.BUTTON_NEUTRAL));
        // The neutral button restarts the count at 1 and leaves the flag unset, so the prompt can
        // return 29 launches later.
        assertEquals(1, rater().getLong("launch_count", 0));
        assertFalse(rater().getBoolean("dontshowagain", false));

        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // The file is cleared on each pass so the previous answer cannot suppress this prompt.
            rater().edit().clear().commit();
            home = launchAfter(40);
            Intent rate = press(home, button);
            // Only the positive button starts an activity, the rating page. The negative button
            // starts none, yet both set the flag.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "http://app.example/rate" : null, rate == null ? null : rate.getDataString());
            assertTrue(rater().getBoolean("dontshowagain", false));
        }
        // Once the flag is set, a further launch shows no new dialog, and the stored 40 is not
        // incremented.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        launchAfter(40);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(40, rater().getLong("launch_count", 0));
    }

    @Test
    public void theDrawerPromptKeepsItsAnswerWhereTheLaunchesAreCounted() throws Exception {
        Home home = AppHost.startHome();
        ListView list = home.drawerList;
        // The drawer row is built by its adapter so performItemClick has a view for position 6,
        // which opens the prompt.
        View row = list.getAdapter().getView(6, null, list);
        list.performItemClick(row, 6, list.getAdapter().getItemId(6));
        press(home, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("dontshowagain", false));

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        launchAfter(40);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
