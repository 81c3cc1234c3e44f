/*
 * Shows intake for a six-month range as a bar chart, with month headers, labels under the bars, a
 * date-range title and an overall rating. monthOffset picks the range: 0 is the current half-year
 * and negative values step back, changed by the arrow listeners, which then call refreshChart.
 * Each build runs configureChart, loadIntakeData, loadIcons and buildChart in that order, since
 * each step reads fields the earlier ones set. Intake totals come from a DatabaseHelper, and the
 * goal, unit, language and sound settings come from default SharedPreferences. The view also hosts
 * share, social and store buttons, with the first two logging events through analytics.
 */
package com.mirebex.waterapp.pro;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirebex.waterapp.pro.data.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.GraphicalView;

/**
 * Displays a monthly chart.
 */
public final class MonthlyChartFragment extends Fragment {

    /**
     * Six bars, one per month; used to set the x-axis end at 6.5.
     */
    private int barCount = 6;
    /**
     * Package-visible so the arrow listeners can change it; refreshChart clamps any value of 0 or
     * more back to 0.
     */
    Integer monthOffset = 0;

    private GraphicalView chartView;
    private WaterBarRenderer chart;
    private org.achartengine.model.XYMultipleSeriesDataset seriesDataset;
    private org.achartengine.model.CategorySeries categorySeries;
    private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;

    private static ImageView leftArrow;
    private ImageView rightArrow;
    private View rootView = null;
    /**
     * Daily averages per bar, capped at the goal and then divided by 1000 before they reach the
     * chart.
     */
    private double[] intakes;
    private LinearLayout chartContainer;
    private DatabaseHelper intakeStore;
    private FragmentInteractionListener listener;

    private Typeface typeface;

    /**
     * Background bitmaps in the order green, grey, orange, red, white, as handed to
     * WaterBarRenderer.setIcons.
     */
    private Bitmap[] icons;
    private Bitmap greenIcon, greyIcon, orangeIcon, redIcon, whiteIcon;
    private double axisMin;
    private boolean loaded;
    /**
     * Labels under the bars, already reversed for right-to-left languages; filled by loadLabels
     * and passed on in buildChart.
     */
    private String[] labels;
    /**
     * Scrolled to the top by ShareChartClickListener before it captures the screen.
     */
    ScrollView chartScroll;

    FirebaseAnalytics analytics;

    private int defaultCount = 3;

    public MonthlyChartFragment() { }

    public static MonthlyChartFragment newInstance() {
        MonthlyChartFragment fragment = new MonthlyChartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load labels to be displayed below each bar in the chart.
     *
     * @param startRange first entry of the displayed range
     * @param endRange   last entry of the displayed range
     * @param isRTL      True if the reading direction is right to left. False otherwise.
     */
    private void loadLabels(int startRange, int endRange, boolean isRTL) {
        // Clearing first keeps labels from an earlier range from piling up on refresh.
        chartRenderer.clearXTextLabels();

        HydrationHelper utils = new HydrationHelper();
        String[] rawLabels = utils.getDayLabels(startRange, endRange);

        labels = new String[6];

        // startIndex 5 with Math.abs(startIndex - i) reverses the order: i = 0 reads rawLabels[5]
        // and i = 5 reads rawLabels[0]; with 0 the order stays as is.
        int startIndex = 0;
        if (isRTL) {
            startIndex = 5;
        }
        for (int i = 0; i < 6; i++) {
            // Labels sit at x = 1 to 6, one under each bar; rawLabels needs at least six entries.
            chartRenderer.addXTextLabel((i + 1), rawLabels[Math.abs(startIndex - i)] + "-" + rawLabels[Math.abs(startIndex - i)]);
            labels[i] = rawLabels[Math.abs(startIndex - i)];
        }
    }

    /**
     * Configure the chart.
     */
    private void configureChart() {

        // A new renderer on each call, so refreshChart starts from default settings each time.
        chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        chartRenderer.setLabelsTextSize(getResources().getDimension(R.dimen.chart_label_text_size));

        // Styling and colors
        chartRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        // Alpha 0 makes margins and axes fully transparent, letting the container background show
        // through.
        chartRenderer.setAxesColor(Color.argb(0, 255, 0, 0));
        org.achartengine.renderer.SimpleSeriesRenderer seriesRenderer = new org.achartengine.renderer.SimpleSeriesRenderer();
        chartRenderer.addSeriesRenderer(seriesRenderer);
        chartRenderer.addSeriesRenderer(seriesRenderer);

        seriesDataset = new org.achartengine.model.XYMultipleSeriesDataset();
        categorySeries = new org.achartengine.model.CategorySeries("");

        chartRenderer.setBarSpacing(0.4);

        chartRenderer.setZoomEnabled(false, false);
        chartRenderer.setZoomButtonsVisible(false);
        chartRenderer.setShowLegend(false);
        chartRenderer.setShowGrid(false);

        chartRenderer.setMargins(new int[]{(int) getResources().getDimension(R.dimen.chart_top_margin),
                (int) getResources().getDimension(R.dimen.chart_left_margin),
                (int) getResources().getDimension(R.dimen.chart_bottom_margin),
                (int) getResources().getDimension(R.dimen.chart_right_margin)});
        // The chart lives inside chartScroll, so the renderer is put in scroll mode.
        chartRenderer.setInScroll(true);

    }

    /**
     * Load icons displayed as chart background.
     */
    private void loadIcons() {
        greenIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xgreenl);
        greyIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xgreyl);
        orangeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xorangel);
        redIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xredl);
        whiteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xwhitel);

        // Must run before buildChart, which passes this array to the renderer.
        icons = new Bitmap[]{greenIcon, greyIcon, orangeIcon, redIcon, whiteIcon};
    }

    /**
     * Build the chart to be displayed.
     *
     * @return The built chart object.
     */
    private WaterBarRenderer buildChart() {

        // Reads seriesDataset and chartRenderer from configureChart and intakes and labels from
        // loadIntakeData, so both must have run first.
        chart = new WaterBarRenderer(seriesDataset, chartRenderer, org.achartengine.chart.BarChart.Type.DEFAULT);
        chart.setIcons(icons);
        chart.setValues(intakes);
        chart.setLabels(labels);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        chart.typeface = typeface;
        chart.setContext(getActivity());

        // This is the same getHalfYearRange(monthOffset) call that loadIntakeData uses, so the headers
        // cover the same range as the bars.
        int[] range = HydrationHelper.getHalfYearRange(monthOffset);
        int startDate = range[0];
        int endDate = range[1];

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String language = preferences.getString("language", "en_EN");


        // Month names for the same range as the bars, used as headers above them.
        String[] labels = HydrationHelper.getMonthNames(startDate, endDate, language);

        // For "AR" or "IW" the six headers are reversed with the same Math.abs(5 - i) scheme as
        // loadLabels, so headers and bars keep the same order.
        if (language.compareTo("AR") == 0 || language.compareTo("IW") == 0) {
            String[] newLabels = new String[6];
            for (int i = 0; i < 6; i++) {
                newLabels[i] = labels[Math.abs(5 -i)];
            }

            labels = newLabels;
        }

        chart.setHeaders(labels);

        return chart;
    }

    private void loadIntakeData() {

        // Always six slots; j below fills one per step from startDate to endDate, so the range
        // must yield six steps.
        intakes = new double[6];

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Applies the "app_sound" setting to both arrows, and is skipped for either arrow that is
        // still null.
        Boolean enabled = preferences.getBoolean("app_sound", true);

        if (rightArrow != null) {
            rightArrow.setSoundEffectsEnabled(enabled);
        }

        if (leftArrow != null) {
            leftArrow.setSoundEffectsEnabled(enabled);
        }

        // Clearing both keeps an old series from lingering when the chart is rebuilt.
        seriesDataset.clear();
        categorySeries.clear();

        HydrationHelper utils = new HydrationHelper();
        int[] range = utils.getHalfYearRange(monthOffset);
        int startDate = range[0];
        int endDate = range[1];
        // range[2] is passed as the month argument to every HydrationHelper date call in this
        // method.
        int month = range[2];


        String language = preferences.getString("language", "en_EN");

        // The title shows the first and last period of the range, each capitalized, joined with "
        // - ".
        String start = HydrationHelper.formatMonthYear(month, startDate, language);
        String end = HydrationHelper.formatMonthYear(month, endDate, language);

        ((TextView) rootView.findViewById(R.id.dates_range)).setText(
                HydrationHelper.capitalize(start) + " - " + HydrationHelper.capitalize(end));

        boolean isRTL = false;

        if (language.compareTo("AR") == 0 || language.compareTo("IW") == 0) {
            isRTL = true;
        }

        int j = 0;
        for (int i = startDate; i <= endDate; i++) {

            Date[] rangeDates = HydrationHelper.getMonthRange(month, i);

            // In the month isSameMonth matches, the divisor is getDayOfMonth(). Otherwise it is
            // getDaysInMonth. For example, 31000 over 31 days averages to 1000.
            int numberOfDays = 1;
            boolean sameMonth = HydrationHelper.isSameMonth(month, i);
            if (sameMonth) {
                numberOfDays = HydrationHelper.getDayOfMonth();
            } else {
                numberOfDays = HydrationHelper.getDaysInMonth(month, i);
            }

            // Formatter for the queried date range.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // An empty range or a zero total skips the division and stays 0.
            Double total = 0.0;

            total = intakeStore.getRangeTotal(format.format(rangeDates[0]),
                    format.format(rangeDates[1]), getActivity());

            if (total > 0) {
                // Average over the days counted in that month
                total = total/numberOfDays;
            }

            intakes[j] = (total);

            j++;

        }

        // axisMin is set here but not read in this method.
        axisMin = -1;

        // For right-to-left languages the values are mirrored, so the first period moves to the
        // last bar, matching the reversed labels and headers.
        if (isRTL) {
            double newArray[] = new double[intakes.length];
            for (int i = 0; i < newArray.length; i++) {
                newArray[i] = intakes[(newArray.length - 1) - i];
            }

            intakes = newArray;
        }

        // The goal is both the cap for each bar and the y-axis maximum, with 2700 when
        // "water_intake" is unset.
        Double goal = (double) preferences.getInt("water_intake", 2700);
        Double max = 0.0;
        for (int i = 0; i < intakes.length; i++) {

            // A month over the goal is capped, so 3100 with a goal of 2700 becomes 2700.
            if (intakes[i] > goal) {
                intakes[i] = goal;
            }

            // The series takes the capped value before it is scaled, so bar heights share units
            // with the goal axis.
            categorySeries.add(intakes[i]);

            // max accumulates the sum of the capped values, not their maximum. For example, six
            // months at 2700 give 16200.
            max += intakes[i];

            // After the series takes its value, intakes[i] is divided by 1000, so 2700 becomes 2.7
            // for WaterBarRenderer.
            intakes[i] = intakes[i] / 1000;
        }

        seriesDataset.addSeries(categorySeries.toXYSeries());

        chartRenderer.setShowGrid(false);
        // Setting the y maximum to the goal makes a capped bar reach full height.
        chartRenderer.setYAxisMax(goal, 0);

        // With bars at x = 1 to 6, a maximum of 6.5 leaves half a unit after the last bar.
        chartRenderer.setXAxisMax(barCount + 0.5, 0);
        // Zero numeric labels leaves only the text labels from loadLabels on the x-axis.
        chartRenderer.setXLabels(0);

        loadLabels(startDate, endDate, isRTL);

        double totalIntake = max;

        SharedPreferences preferences2;
        preferences2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Double waterIntake = (double) preferences2.getInt("water_intake", 2700);


        HydrationHelper utils2 = new HydrationHelper();
        int currentMonth = utils2.getMonth();

        // The current half-year is averaged over its months so far, a past one over all six.
        Double monthDiff = (double) (monthOffset == 0 ? currentMonth - startDate : 6);

        // If monthDiff is 3 and the summed total 6000, the average is 2000, and with a 2700 goal
        // progress is about 74.1.
        Double average = (totalIntake) / monthDiff;

        Double progress = (average / waterIntake) * 100;

        String text;
        int color;

        // Above 75 is very good, 51 to 75 is average and anything else is low; 74.1 is average,
        // and 50.5 falls to low.
        if (progress > 75) {
            text = getString(R.string.very_good);
            color = getResources().getColor(R.color.very_good);
        } else if (progress >= 51 && progress <= 75) {
            text = getString(R.string.average);
            color = getResources().getColor(R.color.average);
        } else {
            text = getString(R.string.low);
            color = getResources().getColor(R.color.low);
        }

        ((TextView) rootView.findViewById(R.id.average_text)).setText(text);
        ((TextView) rootView.findViewById(R.id.average_text)).setTextColor(
                HydrationHelper.getTextColor(getActivity()));

        String unit;
        // For "ml" the sum shows in thousands with two decimals, so 16200 becomes 16.20 with the
        // R.string.l suffix; otherwise the raw sum gets the R.string.oz suffix.
        if (preferences2.getString("water_unit", "ml").equals(
                "ml")) {
            unit = " " + String.format(HydrationHelper.getLocale(getActivity()), "%.2f", totalIntake / 1000.0) +
                    getResources().getString(
                            R.string.l);
        } else {
            unit = " " + String.format(HydrationHelper.getLocale(getActivity()), "%.2f", totalIntake) + getResources().getString(
                    R.string.oz);
        }

        rootView.findViewById(R.id.average_linear).setBackgroundColor(color);
        ((TextView) rootView.findViewById(R.id.average_value)).setText(unit);

    }

    /**
     * Rebuilds the whole chart for the current monthOffset; does nothing when rightArrow is null,
     * as before onCreateView or after onDestroyView.
     */
    public void refreshChart() {
        if (rightArrow != null) {

            // An offset of 0 or more is the newest range, so it is reset to 0 and the right arrow
            // is dimmed; an offset of 1 from NextMonthClickListener comes back to 0.
            if (monthOffset >= 0) {
                rightArrow.setAlpha((float) 0.3);
                monthOffset = 0;
            } else {
                rightArrow.setAlpha((float) 1);
            }

            // Refresh the graph.
            chartContainer.removeAllViews();

            // Configure or reconfigure the chart
            configureChart();

            // Load and populate the current data into the chart
            loadIntakeData();

            // Load and create the chart background images
            loadIcons();

            // Same order as onCreateView: configure, load data, load icons, then build, as
            // buildChart reads fields set by each earlier step.
            chart = buildChart();

            GraphicalView chartView = new GraphicalView(getActivity(), chart);


            // Add the newly created chart view to the container.
            chartContainer.addView(chartView);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentInteractionListener, or attaching throws.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Sets the analytics field that ProClickListener and ShareChartClickListener log through.
        analytics = com.google.android.gms.measurement.internal.ca.a(getActivity()).i;

        // Set locale for App.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String language = preferences.getString("language", "en_EN");
        // The stored language, "en_EN" when unset, is applied before the layout is inflated.
        HydrationHelper.setLanguage(getActivity(), language);

        rootView = inflater.inflate(R.layout.fragment_monthly_chart,
                container, false);

        chartScroll = (ScrollView) rootView.findViewById(R.id.scroll_chart);

        loaded = true;

        leftArrow = (ImageView) rootView.findViewById(R.id.arrow_left);

        rootView.findViewById(R.id.aqualert_apps_overlay).setVisibility(View.GONE);

        leftArrow.setEnabled(true);

        leftArrow.setOnClickListener(new PreviousMonthClickListener(this));

        rightArrow = (ImageView) rootView.findViewById(R.id.arrow_right);
        rightArrow.setOnClickListener(new NextMonthClickListener(this));


        // Starts dimmed because monthOffset starts at 0, matching what refreshChart sets for that
        // offset.
        rightArrow.setAlpha((float) 0.3);

        chartContainer = (LinearLayout) rootView.findViewById(R.id.chart_container);

        // Created before loadIntakeData, which queries it for each month's total.
        intakeStore = new DatabaseHelper(getActivity());

        // buildChart's return value is dropped here since it also stores the result in chart,
        // which the GraphicalView below reads.
        configureChart();


        loadIntakeData();
        loadIcons();
        buildChart();
        chartView = new GraphicalView(getActivity(), chart);

        // Add the newly created chart view to the container.
        chartContainer.addView(chartView);


        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        // Set Background Color
        rootView.findViewById(R.id.chart_container).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.options_containers).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.indicator_linear).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.follow_us_linear).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.dates_range_linear).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));


        // Set Text Color
        ((TextView) rootView.findViewById(R.id.dates_range)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.veryGood)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.average)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.low)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.average_value)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.follow_us_text)).setTextColor(HydrationHelper.getTextColor(getActivity()));


        // The cast needs a Home host; the social and share listeners take it as their activity.
        final Home activity = (Home) getActivity();

        rootView.findViewById(R.id.facebook_button).setOnClickListener(new FacebookClickListener(this, activity));

        rootView.findViewById(R.id.instagram_button).setOnClickListener(new InstagramClickListener(this, activity));

        rootView.findViewById(R.id.twitter_button).setOnClickListener(new TwitterClickListener(this, activity));

        rootView.findViewById(R.id.google_button).setOnClickListener(new GoogleClickListener(this, activity));

        rootView.findViewById(R.id.share_button).setOnClickListener(new ShareChartClickListener(this, activity));

        rootView.findViewById(R.id.proImage).setOnClickListener(new ProClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Clearing rightArrow here makes later refreshChart calls do nothing until onCreateView
        // runs again.
        icons = null;
        chart = null;
        greenIcon = null;
        greyIcon = null;
        orangeIcon = null;
        redIcon = null;
        whiteIcon = null;
        leftArrow = null;
        rightArrow = null;
        rootView = null;
        chartContainer = null;
        typeface = null;
        chartRenderer = null;
        chartView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference taken in onAttach.
        listener = null;
    }
}
