/*
 * Drives the profile dialog of Home under Robolectric and checks the daily water goal it works
 * out, shows and stores. Each test opens the dialog, either from drawer row 3 or by itself on a
 * first run. It then sets the gender, activity, weight and unit spinners and the extra check boxes
 * through the helpers, and reads the goal back from the water intake field. Every helper that
 * changes a widget calls AppHost.idle() afterwards, so the goal has been recomputed before it is
 * read. After the dialog closes, the tests check SharedPreferences, the drawer header, the pager
 * page and the dialog shown next.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Returns the newest AlertDialog after the click and the idle, which here is the dialog opened
     * by drawer row 3.
     */
    private static AlertDialog openFromDrawer(Home home) {
        ListView drawer = home.findViewById(R.id.drawer_list);
        shadowOf(drawer).performItemClick(3);
        AppHost.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void select(Dialog dialog, int spinnerId, int position) {
        ((Spinner) dialog.findViewById(spinnerId)).setSelection(position);
        AppHost.idle();
    }

    private static void tick(Dialog dialog, int boxId) {
        ((CheckBox) dialog.findViewById(boxId)).setChecked(true);
        AppHost.idle();
    }

    /**
     * The goal is read as the text the field shows, so every expected value below already carries
     * the display's unit and rounding.
     */
    private static String goal(Dialog dialog) {
        return ((EditText) dialog.findViewById(R.id.water_intake_id)).getText().toString();
    }

    /** Picks the weight entry of the shown unit by its text, e.g. "70". */
    private static void weigh(Dialog dialog, String weight) {
        Spinner spinner = dialog.findViewById(R.id.weight_number);
        // The entry is matched by its text and not by an index, because the list changes with the
        // selected weight unit. If nothing matches, the loop falls through to the AssertionError.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(weight)) {
                select(dialog, R.id.weight_number, i);
                return;
            }
        }
        throw new AssertionError("no weight " + weight);
    }

    @Test
    public void drawerOpensWeightDialogWhoseOkSavesProfileAndGoal() throws Exception {
        Home home = AppHost.startHome();
        AlertDialog dialog = openFromDrawer(home);
        select(dialog, R.id.gender_spinner, 0);
        select(dialog, R.id.activity_spinner, 1);
        weigh(dialog, "70");
        // Gender 0, activity 1 and weight 70 give 2190, and the OK button below stores this same
        // value.
        assertEquals("2190", goal(dialog));

        // The positive button saves the profile, and the idle lets the saving and the drawer
        // refresh finish before the preferences are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        SharedPreferences prefs = AppHost.prefs();
        assertEquals(2190, prefs.getInt("water_intake", 0));
        assertTrue(prefs.getBoolean("is_male", false));
        assertEquals(70f, prefs.getFloat("weight_number", 0), 0f);
        assertEquals("kg", prefs.getString("weight_type", ""));
        ListView drawer = home.findViewById(R.id.drawer_list);
        // The drawer header is the adapter's row 0, built fresh here. It shows 2190 ml as 2.19L.
        TextView header = drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.daily_goal_text);
        assertEquals("2.19L", header.getText().toString());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        // After saving, Home is back on page 0 and a further dialog with dialogText is showing.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialogText).isShown());
    }

    @Test
    public void firstRunOpensDialogByItselfWithFitPromptAndItsCloseFinishesFirstRun() throws Exception {
        AppHost.registerSounds();
        // These extras open the profile dialog without any drawer click, and they are what the
        // first run relies on.
        Intent fromWelcome = new Intent().putExtra("welcome", false).putExtra("showMessage", false).putExtra("current", 5);
        Home home = Robolectric.buildActivity(Home.class, fromWelcome).setup().get();
        AppHost.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.googleFitActivate)).isChecked());
        // The Fit prompt was shown after the profile dialog, so getLatestDialog returns the
        // prompt. Skipping it leaves the profile dialog to be closed.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.googleFitSkip).performClick();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        // The negative button still ends the first run, but no goal is written.
        assertFalse(AppHost.prefs().getBoolean("isFirstTime", true));
        assertFalse(AppHost.prefs().contains("water_intake"));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialogText).isShown());
    }

    @Test
    public void goalFollowsGenderAndEachFivePercentFactor() throws Exception {
        AlertDialog dialog = openFromDrawer(AppHost.startHome());
        select(dialog, R.id.activity_spinner, 1);
        weigh(dialog, "70");
        // Gender 1 with activity 1 and weight 70 shows the pregnancy box and gives a goal of 1810.
        select(dialog, R.id.gender_spinner, 1);
        assertTrue(dialog.findViewById(R.id.activity_pregnancy).isShown());
        assertEquals("1810", goal(dialog));
        tick(dialog, R.id.activity_pregnancy);
        // Each ticked box raises the goal by five percent: 1810 × 1.05 = 1900.5, shown as 1901.
        assertEquals("1901", goal(dialog));
        tick(dialog, R.id.activity_breastfeeding);
        // Two factors: 1810 × 1.05² ≈ 1995.5, shown as 1996.
        assertEquals("1996", goal(dialog));
        tick(dialog, R.id.hot_day);
        // Three factors: 1810 × 1.05³ ≈ 2095.3, shown as 2095.
        assertEquals("2095", goal(dialog));

        select(dialog, R.id.gender_spinner, 0);
        assertFalse(dialog.findViewById(R.id.activity_pregnancy).isShown());
        assertFalse(((CheckBox) dialog.findViewById(R.id.activity_breastfeeding)).isChecked());
        // With gender 0 the pregnancy box is hidden and breastfeeding is unticked, which leaves
        // only the hot day factor: 2190 × 1.05 ≈ 2299.
        assertEquals("2299", goal(dialog));
    }

    @Test
    public void goalIsClampedBeforeTheFactors() throws Exception {
        AlertDialog dialog = openFromDrawer(AppHost.startHome());
        select(dialog, R.id.gender_spinner, 1);
        select(dialog, R.id.activity_spinner, 0);
        weigh(dialog, "20");
        // Gender 1, activity 0 and weight 20 are held at the lower bound of 1500.
        assertEquals("1500", goal(dialog));
        select(dialog, R.id.gender_spinner, 0);
        select(dialog, R.id.activity_spinner, 2);
        weigh(dialog, "250");
        // Gender 0, activity 2 and weight 250 are held at the upper bound of 3600.
        assertEquals("3600", goal(dialog));
        tick(dialog, R.id.hot_day);
        // 3600 × 1.05 = 3780. This shows the bound is applied before the factor; otherwise the
        // goal would have stayed at 3600.
        assertEquals("3780", goal(dialog));
    }

    @Test
    public void waterUnitAndWeightUnitSwitchGiveTheGoalInOunces() throws Exception {
        AlertDialog dialog = openFromDrawer(AppHost.startHome());
        select(dialog, R.id.gender_spinner, 0);
        select(dialog, R.id.activity_spinner, 1);
        weigh(dialog, "70");
        select(dialog, R.id.water_unit_spinner, 1);
        // With the ounce unit, 2190 ml is shown as about 74 US fluid ounces.
        assertEquals("74", goal(dialog));

        select(dialog, R.id.water_unit_spinner, 0);
        weigh(dialog, "150");
        // Switching the weight unit keeps the selected text 150, rebuilds the list so it starts at
        // 40, and moves the water unit to ounces by itself.
        select(dialog, R.id.weight_type_spinner, 1);
        Spinner weight = dialog.findViewById(R.id.weight_number);
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.water_unit_spinner)).getSelectedItemPosition());
        assertEquals("40", weight.getItemAtPosition(0));
        assertEquals("150", weight.getSelectedItem());
        assertEquals("72", goal(dialog));
        select(dialog, R.id.weight_type_spinner, 2);
        // The third weight unit lists decimal entries starting at 5.0, and the water unit stays on
        // ounces.
        assertEquals("5.0", weight.getItemAtPosition(0));
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.water_unit_spinner)).getSelectedItemPosition());
    }
}
