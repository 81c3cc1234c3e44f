/*
 * Drives the three home-screen widget providers through Robolectric's AppWidgetManager shadow,
 * replaced by WidgetHost so that an update for a provider reaches its placed widgets. Widgets are
 * created with their layouts, updated by explicit ACTION_APPWIDGET_UPDATE broadcasts, and clicked
 * on their inflated views. The tests then read the texts of the progress and drink buttons, the
 * stored entries through DatabaseHelper, and the serving preferences through HydrationHelper and
 * AppHost. setUp empties the providers' intent filters so that each broadcast reaches only the
 * provider it names.
 */
package com.mirebex.waterapp.pro;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        AppHost.registerSounds();
        app = RuntimeEnvironment.getApplication();
        // Kept so tests can create widgets and read back the views each provider last sent.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        com.mirebex.waterapp.pro.util.SwipeGuard.resetCounter();
        // Robolectric also hands an explicit broadcast to every receiver whose filter has its action;
        // Android gives it to the named component only. Emptied filters leave the providers reached by name.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof AppWidgetProvider) {
                receiver.intentFilter = new IntentFilter();
            }
        }
    }

    @Test
    public void appWidgetUpdateBuildsEachProviderFromTodaysAmountAndTheLargeOneOpensHome() throws Exception {
        int large = widgets.createWidget(AqualertWidgetProvider.class, R.layout.aqualert_widget);
        int brief = widgets.createWidget(AqualertWidgetShortProvider.class, R.layout.aqualert_widget_short);
        int small = widgets.createWidget(AqualertWidgetSmallProvider.class, R.layout.aqualert_widget_small);
        // One 500 entry makes every widget show 0.50L. With no serving chosen, button 1 shows the
        // 330 default, and the large widget also shows 500 and 250.
        new DatabaseHelper(app).insertEntry(500f, 0, 500f, 0);
        update(AqualertWidgetProvider.class, large);
        update(AqualertWidgetShortProvider.class, brief);
        update(AqualertWidgetSmallProvider.class, small);

        for (int id : new int[]{large, brief, small}) {
            assertEquals("0.50L", text(id, R.id.progress_measure));
            assertEquals("330\n(Water)", text(id, R.id.button_drink_1));
        }
        assertEquals("500\n(Water)", text(large, R.id.button_drink_2));
        assertEquals("250\n(Water)", text(large, R.id.button_drink_4));
        ImageView glass = widgets.getViewFor(large).findViewById(R.id.glass_main);
        // A quarter glass drawable is expected with 500 logged; clicking the glass starts Home.
        assertEquals(R.drawable.meter_main_quarter, shadowOf(glass.getDrawable()).getCreatedFromResId());
        glass.performClick();
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonBroadcastLogsTheServingAndRebuildsTheWidgetWithTheNewAmount() throws Exception {
        int large = widgets.createWidget(AqualertWidgetProvider.class, R.layout.aqualert_widget);
        // Button 2 logs 500 at full percentage and makes 500 the current serving, so button 1 of
        // each later widget logs 500 too: 0.50L, 1.00L, 1.50L, and three entries for today.
        click(large, R.id.button_drink_2);
        assertEquals("0.50L", text(large, R.id.progress_measure));
        assertEquals(500f, HydrationHelper.getServingSize(app), 0.01f);
        assertEquals(1f, HydrationHelper.getPercentage(app), 0.001f);

        int brief = widgets.createWidget(AqualertWidgetShortProvider.class, R.layout.aqualert_widget_short);
        click(brief, R.id.button_drink_1);
        assertEquals("1.00L", text(brief, R.id.progress_measure));
        int small = widgets.createWidget(AqualertWidgetSmallProvider.class, R.layout.aqualert_widget_small);
        click(small, R.id.button_drink_1);
        assertEquals("1.50L", text(small, R.id.progress_measure));
        assertEquals(3, new DatabaseHelper(app).getDayEntries(HydrationHelper.getDateString(app, 0)).length);
    }

    // Rules the widgets rest on

    @Test
    public void amountIsShownInLitresOrInOunces() throws Exception {
        // 1250 ml reads 1.25L; with water_unit set to oz the same total shows as 42.3 and the 330
        // button as 11.2, at about 29.57 ml per fluid ounce rounded to one decimal.
        new DatabaseHelper(app).insertEntry(1250f, 0, 250f, 0);
        int large = widgets.createWidget(AqualertWidgetProvider.class, R.layout.aqualert_widget);
        assertEquals("1.25L", text(large, R.id.progress_measure));

        AppHost.prefs().edit().putString("water_unit", "oz").commit();
        update(AqualertWidgetProvider.class, large);
        assertEquals("42.3", text(large, R.id.progress_measure));
        assertEquals("11.2\n(Water)", text(large, R.id.button_drink_1));
    }

    @Test
    public void buttonsMergeTheCurrentServingTheRecentAmountsAndTheDefaults() throws Exception {
        // Today's 200 entry of drink type 2 becomes the Tea button beside the current 330 serving,
        // and the defaults 500 and 300 fill the rest of the large widget.
        new DatabaseHelper(app).insertEntry(200f, 0, 200f, 2);
        AppHost.prefs().edit().putFloat("serving_size", 330f).putFloat("percentage", 0.8f).commit();
        int large = widgets.createWidget(AqualertWidgetProvider.class, R.layout.aqualert_widget);
        int brief = widgets.createWidget(AqualertWidgetShortProvider.class, R.layout.aqualert_widget_short);

        assertEquals("330\n(Water)", text(large, R.id.button_drink_1));
        assertEquals("200\n(Tea)", text(large, R.id.button_drink_2));
        assertEquals("500\n(Water)", text(large, R.id.button_drink_3));
        assertEquals("300\n(Water)", text(large, R.id.button_drink_4));
        assertEquals("200\n(Tea)", text(brief, R.id.button_drink_2));

        click(large, R.id.button_drink_1);
        Object[][] entries = new DatabaseHelper(app).getDayEntries(HydrationHelper.getDateString(app, 0));
        // Button 1 logs 330 at percentage 0.8, so the entry holds 264 in column 0 and the full 330
        // in column 3.
        assertEquals(264.0, (Double) entries[0][0], 0.01);
        assertEquals(330.0, (Double) entries[0][3], 0.01);
    }

    private void update(Class<? extends AppWidgetProvider> provider, int id) {
        // Names the provider class, so with the emptied filters only that provider receives the
        // update, for the single id given.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        AppHost.idle();
    }

    private void click(int id, int button) {
        // Clicking the inflated button fires whatever click intent the provider set on it.
        widgets.getViewFor(id).findViewById(button).performClick();
        AppHost.idle();
    }

    private String text(int id, int view) {
        View widget = widgets.getViewFor(id);
        return ((TextView) widget.findViewById(view)).getText().toString();
    }
}
