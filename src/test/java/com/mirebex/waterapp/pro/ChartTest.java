/*
 * Robolectric tests of Home's two chart pages, run with native graphics so the charts really draw.
 * Each test seeds registry rows with drink and opens history from the drawer. It then reads the
 * range label, the average text, the value and the band colour, or renders the chart into a
 * bitmap. The arrow buttons step the shown period; at the present they redraw it, which is how
 * tests pick up drinks added after opening. weekRange and halfYearRange rebuild the expected
 * labels from today's date, so the expected strings move with the calendar. Setup resets the
 * shared day counter and sets a 2000 ml goal.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.SwipeGuard;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chart pages: the week chart (page 1), the half-year chart (page 2) and their share buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
    @Before
    public void showToday() {
        // SwipeGuard keeps its counter in static state. A value left below 0 by an earlier test
        // would shift the shown day, so it is stepped back up to 0.
        while (SwipeGuard.getCounter() < 0) {
            SwipeGuard.incrementCounter();
        }
        AppHost.prefs().edit().putInt("water_intake", 2000).commit();
    }

    @Test
    public void historyShowsTheWeekChartAndTheLeftArrowGoesBackAWeek() throws Exception {
        // One 1800 ml drink on each day from the week's first day to today gives a 1.80 L average.
        // That is 90 % of the goal, which rates very_good.
        for (int day = 0; day <= daysIntoWeek(); day++) {
            drink(1800f, -day);
        }
        Home home = openHistory();

        assertEquals(1, pager(home).getCurrentItem());
        ViewGroup chart = home.findViewById(R.id.chart_container);
        assertEquals(1, chart.getChildCount());
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
        assertEquals(weekRange(0), text(home, R.id.dates_range));
        assertEquals(home.getString(R.string.very_good), text(home, R.id.average_text));
        assertEquals(" 1.80" + home.getString(R.string.l), text(home, R.id.average_value));

        // One step back shows the previous week, and the right arrow turns fully opaque because a
        // later week now exists.
        home.findViewById(R.id.arrow_left).performClick();
        assertEquals(weekRange(-7), text(home, R.id.dates_range));
        assertEquals(1f, home.findViewById(R.id.arrow_right).getAlpha(), 0f);
        assertEquals(1, chart.getChildCount());
    }

    @Test
    public void swipingOnShowsTheHalfYearChartAndTheLeftArrowGoesBackSixMonths() throws Exception {
        drink(1500f, 0);
        drink(1500f, -40);
        Home home = openHistory();
        ViewPager pager = pager(home);
        // A down at x 300 and an up at x 20 ten ms later make a fast leftward swipe, which moves
        // the pager from page 1 to page 2.
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 100, 0));

        assertEquals(2, pager.getCurrentItem());
        assertTrue(((ViewGroup) home.findViewById(R.id.chart_container)).getChildAt(0) instanceof GraphicalView);
        assertEquals(halfYearRange(0), text(home, R.id.dates_range));
        home.findViewById(R.id.arrow_left).performClick();
        assertEquals(halfYearRange(-6), text(home, R.id.dates_range));
        assertEquals(1f, home.findViewById(R.id.arrow_right).getAlpha(), 0f);
    }

    @Test
    public void eachChartPageSharesItsScreenshotWithItsText() throws Exception {
        Home home = openHistory();
        // Both chart pages share the same way; each pass reads the chooser that this page's share
        // button started.
        for (int page = 1; page <= 2; page++) {
            home.showPage(page);
            home.findViewById(R.id.share_button).performClick();

            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/png", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_chart)));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.mirebex.waterapp.pro.fileprovider", stream.getAuthority());
            // The stream's last path segment names the PNG written under cache/images, which must
            // exist and be non-empty.
            File image = new File(new File(home.getCacheDir(), "images"), stream.getLastPathSegment());
            assertTrue(image.getName().startsWith("Aqualert-Chart-") && image.length() > 0);
        }
    }

    @Test
    public void ratingBandsFollowTheShareOfTheGoal() throws Exception {
        // Bands against a 2000 ml goal: 1000 ml (50 %) is low, 1020 (51 %) is average, 1500 (75 %)
        // is still average and 1520 (76 %) is very_good. So each boundary value belongs to the
        // lower band.
        drink(1000f, 0);
        Home home = openHistory();
        assertRating(home, R.string.low, R.color.low, " 1.00");
        drink(20f, 0);
        // At the present the right arrow does not move the week. It only redraws it, which picks
        // up the drink just added.
        home.findViewById(R.id.arrow_right).performClick();
        assertRating(home, R.string.average, R.color.average, " 1.02");
        drink(480f, 0);
        home.findViewById(R.id.arrow_right).performClick();
        assertRating(home, R.string.average, R.color.average, " 1.50");
        drink(20f, 0);
        home.findViewById(R.id.arrow_right).performClick();
        assertRating(home, R.string.very_good, R.color.very_good, " 1.52");
    }

    @Test
    public void halfYearRatingAveragesTheMonthsSoFarOrAllSixOfAPastHalfYear() throws Exception {
        Calendar day = Calendar.getInstance();
        // Counts the months of the current half-year, this one included: MONTH 4 (May) gives 4 % 6
        // + 1 = 5.
        int monthsSoFar = day.get(Calendar.MONTH) % 6 + 1;
        // Walks back to the first day of this half-year (1 January or 1 July), then six months
        // more to the start of the previous half.
        while (day.get(Calendar.MONTH) % 6 != 0 || day.get(Calendar.DAY_OF_MONTH) != 1) {
            day.add(Calendar.DATE, -1);
        }
        day.add(Calendar.MONTH, -6);
        // Rounding the millisecond gap to whole days absorbs a daylight-saving hour. The loop then
        // logs 2000 ml on every day from that start to today.
        int days = (int) Math.round((System.currentTimeMillis() - day.getTimeInMillis()) / 86400000.0);
        for (int k = 0; k <= days; k++) {
            drink(2000f, -k);
        }
        Home home = openHistory();
        home.showPage(2);
        // With 2 L every day, the expected value is 2.00 per month so far, e.g. " 10.00" in May.
        // The full past half-year reads " 12.00".
        assertRating(home, R.string.very_good, R.color.very_good, String.format(Locale.US, " %.2f", monthsSoFar * 2.0));
        home.findViewById(R.id.arrow_left).performClick();
        assertRating(home, R.string.very_good, R.color.very_good, " 12.00");
    }

    @Test
    public void weekAverageCountsFromTheFirstRecordAndHalfYearsStepBackAcrossYears() throws Exception {
        // Two drinks fall on the last two days of the previous week. One week back shows 1.40,
        // which is 2800 ml over the two days since the first record rather than over all seven.
        // Two weeks back there is no record, so it shows 0.00 and low.
        drink(1400f, -daysIntoWeek() - 1);
        drink(1400f, -daysIntoWeek() - 2);
        Home home = openHistory();
        home.findViewById(R.id.arrow_left).performClick();
        assertRating(home, R.string.average, R.color.average, " 1.40");
        home.findViewById(R.id.arrow_left).performClick();
        assertRating(home, R.string.low, R.color.low, " 0.00");

        // Two steps back on the half-year chart must land twelve months before the current half,
        // crossing a year end when needed.
        home.showPage(2);
        home.findViewById(R.id.arrow_left).performClick();
        home.findViewById(R.id.arrow_left).performClick();
        assertEquals(halfYearRange(-12), text(home, R.id.dates_range));
    }

    @Test
    public void rightArrowStaysAtThePresentOnBothCharts() throws Exception {
        Home home = openHistory();
        ChartFragment week = (ChartFragment) home.pagerAdapter.getItem(1);
        home.findViewById(R.id.arrow_right).performClick();
        // A right click at the present leaves weekOffset at 0. After one left and two rights the
        // offset is held at 0 again, with the arrow dimmed to 0.3.
        assertEquals(0, week.weekOffset.intValue());
        assertEquals(weekRange(0), text(home, R.id.dates_range));
        home.findViewById(R.id.arrow_left).performClick();
        home.findViewById(R.id.arrow_right).performClick();
        home.findViewById(R.id.arrow_right).performClick();
        assertEquals(0, week.weekOffset.intValue());
        assertEquals(0.3f, home.findViewById(R.id.arrow_right).getAlpha(), 0f);

        home.showPage(2);
        MonthlyChartFragment halfYear = (MonthlyChartFragment) home.pagerAdapter.getItem(2);
        home.findViewById(R.id.arrow_right).performClick();
        assertEquals(0, halfYear.monthOffset.intValue());
        assertEquals(halfYearRange(0), text(home, R.id.dates_range));
        assertEquals(0.3f, home.findViewById(R.id.arrow_right).getAlpha(), 0f);
    }

    @Test
    public void averageIsShownInLitresForMlAndInOuncesForOz() throws Exception {
        drink(2000f, 0);
        Home home = openHistory();
        assertRating(home, R.string.very_good, R.color.very_good, " 2.00");

        // Switches to oz with a 68 oz goal. 2000 ml shows as 67.63 oz (2000 / 29.5735), just under
        // the goal and still very_good. The arrow click redraws the chart in the new unit.
        AppHost.prefs().edit().putString("water_unit", "oz").putInt("water_intake", 68).commit();
        home.findViewById(R.id.arrow_right).performClick();
        assertEquals(home.getString(R.string.very_good), text(home, R.id.average_text));
        assertEquals(" 67.63" + home.getString(R.string.oz), text(home, R.id.average_value));
    }

    @Test
    public void rightToLeftLanguageShowsTheWeekChart() throws Exception {
        // With the AR language set, the expected value is formatted in that locale.
        AppHost.prefs().edit().putString("language", "AR").commit();
        drink(1800f, 0);
        Home home = openHistory();
        assertTrue(((ViewGroup) home.findViewById(R.id.chart_container)).getChildAt(0) instanceof GraphicalView);
        assertRating(home, R.string.very_good, R.color.very_good, String.format(new Locale("AR"), " %.2f", 1.8));
    }

    @Test
    public void barsStopAtTheGoalOnBothCharts() throws Exception {
        // 200000 ml is far above the 2000 ml goal, so an uncapped bar would run up into the top
        // margin.
        drink(200000f, 0);
        Home home = openHistory();
        for (int page = 1; page <= 2; page++) {
            home.showPage(page);
            AppHost.idle();
            View chart = ((ViewGroup) home.findViewById(R.id.chart_container)).getChildAt(0);
            Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
            chart.draw(new Canvas(bitmap));
            // Rows four pixels inside each margin: the bottom row must hold bar colour and the top
            // row must not.
            int top = (int) home.getResources().getDimension(R.dimen.chart_top_margin);
            int bottom = chart.getHeight() - (int) home.getResources().getDimension(R.dimen.chart_bottom_margin);
            assertTrue(rowHasBar(bitmap, bottom - 4));
            assertFalse(rowHasBar(bitmap, top - 4));
        }
    }

    private static void assertRating(Home home, int text, int color, String litres) {
        assertEquals(home.getString(text), text(home, R.id.average_text));
        assertEquals(litres + home.getString(R.string.l), text(home, R.id.average_value));
        assertEquals(home.getResources().getColor(color),
                ((ColorDrawable) home.findViewById(R.id.average_linear).getBackground()).getColor());
    }

    /**
     * Scans one pixel row for the exact bar colour; a blended edge pixel does not match.
     */
    private static boolean rowHasBar(Bitmap bitmap, int y) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, y) == Color.rgb(154, 212, 61)) {
                return true;
            }
        }
        return false;
    }

    private static Home openHistory() throws Exception {
        Home home = AppHost.startHome();
        ListView drawer = home.drawerList;
        // Drawer position 1 opens the history page, which is page 1 of the pager.
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        AppHost.idle();
        return home;
    }

    private static ViewPager pager(Home home) {
        return home.findViewById(R.id.pager);
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void drink(float ml, int daysBefore) {
        new DatabaseHelper(context()).insertEntry(ml, daysBefore, ml, 0);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Calendar weekStart() {
        Calendar day = Calendar.getInstance(HydrationHelper.getLocale(context()));
        day.add(Calendar.DATE, -daysIntoWeek());
        return day;
    }

    private static int daysIntoWeek() {
        Calendar today = Calendar.getInstance(HydrationHelper.getLocale(context()));
        // Days since the locale's first weekday: Sunday (1) in a Monday-first locale (2) gives (1
        // - 2 + 7) % 7 = 6.
        return (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;
    }

    private static String weekRange(int days) {
        // Month names follow the default locale, while the week start follows the app locale from
        // HydrationHelper.getLocale.
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd");
        Calendar day = weekStart();
        day.add(Calendar.DATE, days);
        String first = format.format(day.getTime());
        day.add(Calendar.DATE, 6);
        return first + " - " + format.format(day.getTime());
    }

    private static String halfYearRange(int months) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", new Locale("en_EN"));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Moves to the first month of the current half, then by the offset. In September (MONTH
        // 8), 8 % 6 = 2 steps back to July, and the label ends five months later, in December.
        day.add(Calendar.MONTH, months - day.get(Calendar.MONTH) % 6);
        String first = format.format(day.getTime());
        day.add(Calendar.MONTH, 5);
        return first + " - " + format.format(day.getTime());
    }
}
