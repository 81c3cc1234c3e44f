/*
 * Drives the servings page of Home under Robolectric and checks each result in three places: the
 * shared preferences that hold the chosen serving, the serving_size table read through
 * AppHost.rows, and the grid's adapter. Each test reaches the page through openServings. It then
 * taps a grid cell, fills the custom-serving dialog from openCustomDialog, or confirms a delete
 * through a cell's icon and the popup it opens. The list starts with 14 servings, and the counts
 * asserted after each add or delete are reckoned from that number.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The servings page (page 3): choosing, adding and deleting servings. */
@RunWith(RobolectricTestRunner.class)
public class ServingSizeTest {
    @Test
    public void tappingAServingMakesItTheDefaultAndReturnsToTheDrinkPage() throws Exception {
        // Cell 2 holds the 125 ml serving; tapping it writes size 125, percentage 1, drink type 0
        // and bottle type 1, then moves the pager back to page 0, where the drink page shows "125"
        // plus the ml suffix.
        Home home = openServings();
        GridView grid = home.findViewById(R.id.gridview);
        assertEquals(14, grid.getAdapter().getCount());
        tapCell(grid, 2);

        assertEquals(125f, AppHost.prefs().getFloat("serving_size", 0), 0.01);
        assertEquals(1f, AppHost.prefs().getFloat("percentage", 0), 0.01);
        assertEquals(0, AppHost.prefs().getInt("drink_type", -1));
        assertEquals(1, AppHost.prefs().getInt("bottle_type", -1));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("125" + home.getString(R.string.ml), text(home.findViewById(R.id.serving_size_drink_string)));
    }

    @Test
    public void plusOfTheServingsPageAddsACustomServingWithItsDrinkType() throws Exception {
        Home home = openServings();
        // Drink type 4 prefills the water field with 70, which is saved as the fraction 0.7; in
        // this dialog the negative button is the one that stores the serving.
        AlertDialog dialog = openCustomDialog(home, "330", 4);
        assertEquals("70", text(dialog.findViewById(R.id.water_percentage)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();

        assertEquals(Arrays.asList("330.0 4 0.7"), AppHost.rows("SELECT serving_size_value || ' ' || drink_type || ' ' || percentage FROM serving_size WHERE drink_type = 4"));
        assertEquals(330f, AppHost.prefs().getFloat("serving_size", 0), 0.01);
        assertEquals(0.7f, AppHost.prefs().getFloat("percentage", 0), 0.001);
        assertEquals(4, AppHost.prefs().getInt("drink_type", -1));
        // The one new row lifts the grid from 14 to 15 cells.
        assertEquals(15, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void deleteIconAndThePopupsConfirmRemoveAServing() throws Exception {
        Home home = openServings();
        GridView grid = home.findViewById(R.id.gridview);
        // The id is read before the delete so the row can be checked gone by its id rather than by
        // its value.
        int id = Integer.parseInt(AppHost.rows("SELECT _id FROM serving_size WHERE serving_size_value = 125").get(0));
        View cell = grid.getAdapter().getView(2, null, grid);
        cell.findViewById(R.id.button_delete).performClick();
        // The cell's delete icon only opens a confirmation popup; nothing is removed until the
        // popup's own delete button is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.button_delete).performClick();

        assertEquals("13", AppHost.rows("SELECT COUNT(*) FROM serving_size").get(0));
        assertEquals(0, AppHost.rows("SELECT _id FROM serving_size WHERE _id = ?", String.valueOf(id)).size());
        assertEquals(13, grid.getAdapter().getCount());
        assertFalse(popup.isShowing());
        // The confirmed delete is also counted in this preference, here going from 0 to 1.
        assertEquals(1, AppHost.prefs().getInt("ad_counter_del_custom_ss", 0));
    }

    // Rules the servings page rests on

    @Test
    public void customServingRejectsZeroScalesPercentagesAndStoresNoDuplicate() throws Exception {
        Home home = openServings();
        // A zero amount is refused: the table keeps its 14 rows and no serving_size preference is
        // written.
        openCustomDialog(home, "0", 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertEquals("14", AppHost.rows("SELECT COUNT(*) FROM serving_size").get(0));
        assertFalse(AppHost.prefs().contains("serving_size"));

        AlertDialog dialog = openCustomDialog(home, "300", 3);
        ((EditText) dialog.findViewById(R.id.water_percentage)).setText("0.5");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        // Adding 300 ml again with the dialog's default for type 3 stores no second row, yet still
        // makes it the current serving with that default percentage, 0.88, so the grid ends at 15
        // cells.
        dialog = openCustomDialog(home, "300", 3);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();

        assertEquals(Arrays.asList("0.5"), AppHost.rows("SELECT percentage FROM serving_size WHERE serving_size_value = 300"));
        assertEquals(0.88f, AppHost.prefs().getFloat("percentage", 0), 0.001);
        assertEquals(15, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void afterADeleteATapChoosesTheServingShownInThatCell() throws Exception {
        Home home = openServings();
        GridView grid = home.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.button_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_delete).performClick();

        // Deleting cell 0 shifts the 100 ml serving into it, and the tap must choose what the cell
        // now shows, not the serving that used to sit at that position.
        tapCell(grid, 0);
        assertEquals(100f, AppHost.prefs().getFloat("serving_size", 0), 0.01);
    }

    private static Home openServings() throws Exception {
        Home home = AppHost.startHome();
        home.findViewById(R.id.serving_size_content).performClick();
        AppHost.idle();
        return home;
    }

    /**
     * The cell is built fresh from the adapter, so the tap carries whatever the adapter holds at
     * that position after any earlier change.
     */
    private static void tapCell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
        AppHost.idle();
    }

    /**
     * Fills in the amount and the drink type but leaves the dialog open, so callers can change the
     * percentage field before pressing a button.
     */
    private static AlertDialog openCustomDialog(Home home, String amount, int drinkType) {
        home.findViewById(R.id.addCustomServingSize).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.custom_serving_size)).setText(amount);
        ((Spinner) dialog.findViewById(R.id.drink_types)).setSelection(drinkType);
        AppHost.idle();
        return dialog;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
