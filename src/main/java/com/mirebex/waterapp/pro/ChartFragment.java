/*
 * Shows one week of water intake as a bar chart, with a rating of that week's daily average
 * against the intake goal. weekOffset picks the week: 0 is the current week and -1 the one before.
 * The arrow listeners change it and call refresh. onCreateView and refresh run the same chain:
 * configureChart makes a new renderer, dataset and series; updateData fills them from
 * DatabaseHelper.getWeeklyTotals and then sets the labels and the average panel; loadBitmaps
 * decodes the bar icons; and createChart builds a WaterBarRenderer from these for a GraphicalView
 * in chartContainer. The steps share state through fields, so that order must be kept, and the
 * language codes AR and IW reverse the day order.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ChartFragment extends Fragment {

    /**
     * Created in onCreateView before the first updateData, which needs it, as does updateAverage.
     */
    private DatabaseHelper dbHelper;
    private org.achartengine.renderer.XYMultipleSeriesRenderer mRenderer;
    private WaterBarRenderer chart;
    private GraphicalView chartView;
    /**
     * configureChart replaces this on every redraw; updateData then fills it with the capped daily
     * totals and adds it to dataset as one XY series.
     */
    private CategorySeries series;
    private org.achartengine.model.XYMultipleSeriesDataset dataset;
    /**
     * Holds each day's capped total divided by 1000, so 2700 becomes 2.7. Days that come back null
     * stay 0. createChart hands this array to the chart.
     */
    private double[] ratios;
    private double maxValue;
    private LinearLayout chartContainer;
    /**
     * Static, so one reference is shared by every instance of this fragment; onDestroyView sets it
     * back to null.
     */
    private static ImageView leftArrow;

    private ImageView rightArrow;
    private Bitmap greenBitmap;
    private Bitmap greyBitmap;
    private Bitmap orangeBitmap;
    private Bitmap redBitmap;
    private Bitmap whiteBitmap;
    /**
     * Holds the first column of each getWeekDayGrid row, in display order, which is already
     * reversed for AR and IW; createChart passes it to the chart.
     */
    private String[] labels;

    /**
     * Kept in the order green, grey, orange, red, white, which is the order
     * WaterBarRenderer.setIcons receives.
     */
    private Bitmap[] bitmaps;
    private boolean initialized;
    private Typeface typeface;

    ScrollView scrollView;
    /**
     * A value of 0 is the current week and negative values are earlier weeks. It is
     * package-private because the arrow listeners change it, and refresh clamps any positive value
     * back to 0.
     */
    Integer weekOffset = 0;

    private View rootView = null;
    private int dayCount = 3;
    /**
     * Taken from element 4 of getWeekDays. updateData uses it to set the x-axis maximum at goal +
     * 0.5. The daily intake target is a separate value, read from the water_intake preference.
     */
    private int goal;

    /**
     * Set in onCreateView; ShareClickListener logs its share event through it, so it must be set
     * before any share click.
     */
    com.google.firebase.analytics.FirebaseAnalytics analytics;

    /**
     * Set in onAttach once the host is checked against FragmentInteractionListener3, and cleared
     * in onDetach.
     */
    private FragmentInteractionListener3 listener;

    /**
     * Returns a new instance of this fragment.
     */
    public static ChartFragment newInstance() {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        // The arguments bundle stays empty; every setting is read from the default
        // SharedPreferences when the view is built.
        fragment.setArguments(args);
        return fragment;
    }

    public ChartFragment() {
// Required empty public constructor
    }

    /**
     * Rebuilds the x-axis text labels for the week at weekOffset. Bar i gets the label at x = i +
     * 1, matching the bar positions that start at 1, and the text is the two grid columns joined
     * by a dash.
     */
    private void loadLabels(String language){

        mRenderer.clearXTextLabels();

        HydrationHelper helper = new HydrationHelper();
        String[][] result = helper.getWeekDayGrid(getActivity(), weekOffset);

        labels = new String[result.length];

        // For AR and IW the shift is length - 1, so position = |shift - i| walks the rows
        // backwards: with 7 rows, bar 1 takes row 6 and bar 7 takes row 0. For other languages the
        // shift is 0 and the order is unchanged.
        int shift = (language.compareTo("AR")==0 || language.compareTo("IW")==0)?result.length-1:0;

        for(int i=0;i<result.length;i++){
            int position = Math.abs(shift-i);
            mRenderer.addXTextLabel(i+1,result[position][0]+"-"+result[position][1]);
            labels[i] = result[position][0];
        }

    }

    /**
     * Makes a fresh renderer, dataset and series on each call, so a redraw starts from empty chart
     * state instead of changing the previous objects.
     */
    private void configureChart(){

        mRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();

        mRenderer.setLabelsTextSize(getResources().getDimension(R.dimen.chart_label_text_size));

        // An alpha of 0 makes the margins and axes fully transparent, so the container's
        // background shows through.
        final int backgroundColor = Color.argb(0, 255, 0, 0);
        mRenderer.setMarginsColor(backgroundColor);
        mRenderer.setAxesColor(backgroundColor);

        org.achartengine.renderer.SimpleSeriesRenderer r = new org.achartengine.renderer.SimpleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        // The same SimpleSeriesRenderer instance is added twice, so both series slots share one
        // style.
        mRenderer.addSeriesRenderer(r);

        dataset = new org.achartengine.model.XYMultipleSeriesDataset();
        series = new CategorySeries("");

        mRenderer.setBarSpacing(0.4d);
        mRenderer.setZoomEnabled(false, false);
        mRenderer.setZoomButtonsVisible(false);
        mRenderer.setShowLegend(false);
        mRenderer.setShowGrid(false);

        // The margins are given as top, left, bottom, right, each taken from a dimension resource
        // and cut to an int.
        mRenderer.setMargins(new int[]{(int) getResources().getDimension(R.dimen.chart_top_margin), (int) getResources().getDimension(R.dimen.chart_left_margin), (int) getResources().getDimension(R.dimen.chart_bottom_margin), (int) getResources().getDimension(R.dimen.chart_right_margin)});

        mRenderer.setInScroll(true);

    }

    /**
     * Rates the shown week's average daily intake. It clamps the week to start no earlier than the
     * first registry row and end no later than today, sums getWeeklyTotals over that range,
     * divides by getDaysBetween, and compares the result as a percentage of the goal.
     */
    private void updateAverage(){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((getActivity()));
        // The goal falls back to 2700 when the water_intake preference is unset.
        int iGoal = preferences.getInt("water_intake", 2700);
        Double dGoal = (double) iGoal;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Takes the oldest row's date as yyyy-MM-dd. In that form, the plain string comparison
        // against result[1] below orders dates by time.
        final String sqlInitDate = "SELECT strftime('%Y-%m-%d', created_date) FROM registry ORDER BY created_date LIMIT 1";

        String initialDateStr = "";

        Cursor dateRes = db.rawQuery(sqlInitDate, null);

        if(dateRes.moveToNext()){
            initialDateStr = dateRes.getString(0);
        }

        dateRes.close();
        db.close();

        HydrationHelper hHelper = new HydrationHelper();

        Object[] result = hHelper.getWeekDays(getActivity(), weekOffset);

        Log.d("FECHA", result[0].toString()+" - "+result[1].toString());

        // Clamp the range to the first record and to today
        Date initialDate = HydrationHelper.parseDate(initialDateStr,"yyyy-MM-dd");
        Date fromDate = HydrationHelper.parseDate((String)result[0], "yyyy-MM-dd");

        // Days before the first record are left out, so a first, partial week is averaged only
        // over days that can hold data. A week that ends before the first record keeps its days.
        if (initialDate.compareTo(fromDate) > 0 && initialDateStr.compareTo((String)result[1]) <= 0)
            result[0] = initialDateStr;

        Date toDate = HydrationHelper.parseDate((String)result[1], "yyyy-MM-dd");
        Date currentDate = new Date();

        // For the current week the end moves back to today, so the days still to come are not
        // counted in the divisor.
        if(currentDate.compareTo(toDate)<0) {
            result[1] = HydrationHelper.formatDate(new Date(), "yyyy-MM-dd");
        }

        Calendar cal = Calendar.getInstance(HydrationHelper.getLocale(getActivity()));
        // A week counts as starting on Sunday if the locale's calendar says so or if the language
        // preference is AR; updateData uses the same test.
        boolean isSundayFirstDay = cal.getFirstDayOfWeek() == Calendar.SUNDAY ||
                preferences.getString("language", "en_EN").compareTo("AR") == 0;

        // rtl is passed as false here, since only the sum of the values is used and their order
        // does not matter.
        Double[] data = dbHelper.getWeeklyTotals((String)result[0], (String)result[1],(int)result[4], isSundayFirstDay, false, getActivity());

        Double total = 0.00;
        String values = "";

        for(int i=0;i<data.length;i++){
            total += data[i];
            values+=data[i]+", ";
        }

        // The divisor comes from the range after clamping. With a total of 13500 over 5 days the
        // average is 2700, which is 100% of a 2700 goal.
        Double average = total / (HydrationHelper.getDaysBetween((String)result[0], (String)result[1]));

        Double ratio = (average / dGoal) * 100d;

        String textValue = "";
        int backColor;

        // Above 75% is rated very good and 51 to 75% average. Anything else, including a value
        // like 50.5% that falls between the two ranges, is rated low.
        if(ratio>75){
            textValue = getString(R.string.very_good);
            backColor = getResources().getColor(R.color.very_good);
        } else if(ratio>=51 && ratio <=75) {
            textValue = getString(R.string.average);
            backColor = getResources().getColor(R.color.average);
        } else {
            textValue = getString(R.string.low);
            backColor = getResources().getColor(R.color.low);
        }

        ((TextView)rootView.findViewById(R.id.average_text)).setText(textValue);
        ((TextView)rootView.findViewById(R.id.average_text)).setTextColor(HydrationHelper.getTextColor(getActivity()));

        String waterUnit = preferences.getString("water_unit", "ml");
        String average_text;

        // Values in ml are shown as litres, so 2450 displays as 2.45 followed by the l string.
        // Other units are printed as stored, with the oz string. The locale from getLocale decides
        // the decimal separator.
        if(waterUnit.equals("ml")) {
            average_text = " " +String.format(HydrationHelper.getLocale(getActivity()), "%.2f", (average / 1000d)) + getResources().getString(R.string.l);
        }
        else {
            average_text = " " + String.format(HydrationHelper.getLocale(getActivity()), "%.2f", average)  + getResources().getString(R.string.oz);
        }

        rootView.findViewById(R.id.average_linear).setBackgroundColor(backColor);
        ((TextView) rootView.findViewById(R.id.average_value)).setText(average_text);

    }

    /**
     * Decodes the five icon drawables again on every call; createChart needs the resulting bitmaps
     * array, so this must run before it.
     */
    private void loadBitmaps(){

        greenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xgreenl);
        greyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xgreyl);
        orangeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xorangel);
        redBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xredl);
        whiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xwhitel);
        bitmaps = new Bitmap[]{greenBitmap, greyBitmap, orangeBitmap, redBitmap, whiteBitmap};
    }

    /**
     * Builds the renderer from the dataset and mRenderer made by configureChart. It passes in the
     * bitmaps, ratios and labels set by the earlier steps and a Roboto Bold face loaded from
     * assets, then sets the seven day headers.
     */
    private WaterBarRenderer createChart()
    {

        chart = new WaterBarRenderer(dataset, mRenderer, org.achartengine.chart.BarChart.Type.DEFAULT);
        chart.setIcons(bitmaps);
        chart.setValues(ratios);
        chart.setLabels(labels);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        chart.typeface = typeface;
        chart.setContext(getActivity());

        Resources res = getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String localeLanguage = preferences.getString("language", "en_EN");
        Calendar cal = Calendar.getInstance(HydrationHelper.getLocale(getActivity()));

        // For AR and IW the headers run backwards. IW with a calendar that does not start on
        // Sunday goes from Sunday down to Monday. AR, or IW with a Sunday start, goes from
        // Saturday down to Sunday. Other languages run forwards from Sunday or Monday, following
        // the calendar.
        if(localeLanguage.compareTo("AR")==0 || localeLanguage.compareTo("IW")==0){
            if(cal.getFirstDayOfWeek() != Calendar.SUNDAY
                    && localeLanguage.compareTo("AR")!=0)
            {
                chart.setHeaders(new String[]{
                        res.getString(R.string.sun), res.getString(R.string.sat), res.getString(R.string.fri), res.getString(R.string.thu),
                        res.getString(R.string.wen), res.getString(R.string.tue), res.getString(R.string.mon)});
            } else {
                chart.setHeaders(new String[]{
                        res.getString(R.string.sat), res.getString(R.string.fri), res.getString(R.string.thu), res.getString(R.string.wen),
                        res.getString(R.string.tue), res.getString(R.string.mon), res.getString(R.string.sun)});
            }
        }
        else{
            if(cal.getFirstDayOfWeek() == Calendar.SUNDAY){
                chart.setHeaders(new String[]{
                        res.getString(R.string.sun), res.getString(R.string.mon), res.getString(R.string.tue), res.getString(R.string.wen),
                        res.getString(R.string.thu), res.getString(R.string.fri), res.getString(R.string.sat)});
            } else {
                chart.setHeaders(new String[]{
                        res.getString(R.string.mon), res.getString(R.string.tue), res.getString(R.string.wen), res.getString(R.string.thu),
                        res.getString(R.string.fri), res.getString(R.string.sat), res.getString(R.string.sun)});
            }
        }

        return chart;

    }

    /**
     * Loads the week at weekOffset into the series and ratios, caps each day at the goal, and sets
     * the axis ranges. It then calls loadLabels and updateAverage, which also fill the date range
     * text and the average panel.
     */
    private void updateData()
    {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The app_sound preference, true by default, turns the click sound of both arrows on or
        // off.
        Boolean appSound = preferences.getBoolean("app_sound", true);

        if(rightArrow!=null) {
            rightArrow.setSoundEffectsEnabled(appSound);
        }

        if(leftArrow!=null){
            leftArrow.setSoundEffectsEnabled(appSound);
        }

        dataset.clear();
        series.clear();

        HydrationHelper hHelper = new HydrationHelper();
        Object[] result = hHelper.getWeekDays(getActivity(), weekOffset);
        goal = (int)result[4];

        // Print dates

        final SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Parses the week bounds with a US locale. Month names are formatted in the default
        // locale, because no locale is passed here.
        final SimpleDateFormat outputDate = new SimpleDateFormat("MMMM dd");

        try {

            String fromDate = outputDate.format(inputDate.parse((String)result[0]));
            String toDate = outputDate.format(inputDate.parse((String) result[1]));
            ((TextView) rootView.findViewById(R.id.dates_range)).setText(HydrationHelper.capitalize(fromDate) + " - " + HydrationHelper.capitalize(toDate));

        } catch (ParseException e) {
            // On a parse failure the date range text is left as it was and the chart is still
            // built.
            e.printStackTrace();
        }

        String localeLanguage = preferences.getString("language", "en_EN");
        boolean rtl = localeLanguage.compareTo("AR")==0 || localeLanguage.compareTo("IW")==0;

        Calendar cal = Calendar.getInstance(HydrationHelper.getLocale(getActivity()));
        boolean isSundayFirstDay = cal.getFirstDayOfWeek() == Calendar.SUNDAY ||
                preferences.getString("language", "en_EN").compareTo("AR") == 0;

        // Unlike the call in updateAverage, this one passes rtl, because here the order of the
        // values decides which bar each day fills.
        Double[] data = dbHelper.getWeeklyTotals((String)result[0], (String)result[1],(int)result[4], isSundayFirstDay, rtl, getActivity());
        ratios = new double[data.length];
        maxValue = -1;

        Double averageTotal = 0d;
        int iGoal = preferences.getInt("water_intake", 2700);
        Double dGoal = (double) iGoal;

        for(int i=0;i<data.length;i++){

            // A null day adds no point to the series, and its ratio stays 0.
            if(data[i]!=null) {

                // Totals above the goal are cut to the goal: with a 2700 goal, a 3200 day becomes
                // 2700, so no bar runs past the y maximum set below.
                if (data[i] > dGoal) {
                    data[i] = dGoal;
                }

                series.add(data[i]);
                ratios[i] = data[i] / 1000d;
                averageTotal += data[i];
            }

        }

        dataset.addSeries(series.toXYSeries());

        mRenderer.setShowGrid(false);

        // Setting the y maximum to the goal makes a day that reached the goal fill the full
        // height.
        mRenderer.setYAxisMax(dGoal, 0);
        // Bars sit at x = 1 to goal, so with 7 the maximum of 7.5 leaves half a slot after the
        // last bar.
        mRenderer.setXAxisMax(goal+0.5d, 0);
        // Turning off numeric x labels leaves only the text labels that loadLabels adds.
        mRenderer.setXLabels(0);

        // Both calls need mRenderer and rootView, so this method must run after configureChart and
        // while the view exists.
        loadLabels(localeLanguage);
        updateAverage();

    }

    /**
     * Returns early when there is no view, because onDestroyView nulls rightArrow. Otherwise it
     * rebuilds the whole chart for the current weekOffset in the same order as onCreateView.
     */
    public final void refresh(){

        if(rightArrow==null){
            return;
        }

        // Weeks after the current one are not allowed. A next click at offset 0 raises the offset
        // to 1, which is reset to 0 here, and the right arrow stays dimmed at 0.3 alpha.
        if(weekOffset>=0){
            rightArrow.setAlpha(0.3f);
            weekOffset = 0;
        }
        else {

            rightArrow.setAlpha(1.0f);

        }
        // The old GraphicalView is removed first, so the container holds only the new chart.
        chartContainer.removeAllViews();

        configureChart();
        updateData();
        loadBitmaps();

        // Create chart
        chart = createChart();

        // Create view
        chartView = new GraphicalView(getActivity(), chart);
        // Set view in linear layout
        chartContainer.addView(chartView);

    }

    /**
     * Throws ClassCastException, with a message, when the host activity does not implement
     * FragmentInteractionListener3.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener3) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState)
    {

        com.google.android.gms.measurement.internal.ca measurementInstance = com.google.android.gms.measurement.internal.ca.a(getActivity());
        // The analytics field is set here and read later by ShareClickListener.
        analytics = measurementInstance.i;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        HydrationHelper.setLanguage(getActivity(), preferences.getString("language", "en_EN"));
        String localeLanguage = preferences.getString("language", "en_EN");

        rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        scrollView = (ScrollView)rootView.findViewById(R.id.scroll_chart);
        initialized = true;

        leftArrow = (ImageView) rootView.findViewById(R.id.arrow_left);
        leftArrow.setOnClickListener(new PreviousWeekListener(this));

        rightArrow = (ImageView) rootView.findViewById(R.id.arrow_right);
        rightArrow.setOnClickListener(new NextWeekListener(this));
        // The right arrow starts dimmed because weekOffset starts at 0, the newest week shown.
        rightArrow.setAlpha(0.3f);

        // Initialize container
        chartContainer = (LinearLayout) rootView.findViewById(R.id.chart_container);

        // This must come before updateData, which reads from the database through this helper.
        dbHelper = new DatabaseHelper(getActivity());

        configureChart();
        updateData();
        loadBitmaps();

        // Create chart
        chart = createChart();

        // Create view
        chartView = new GraphicalView(getActivity(), chart);

        // Set view in linear layout
        chartContainer.addView(chartView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        // These sections take their backgrounds from HydrationHelper.getBackgroundColor, so they
        // follow its color setting; the root view itself stays white.
        rootView.findViewById(R.id.chart_container).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.options_containers).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.indicator_linear).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.follow_us_linear).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.dates_range_linear).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));

        ((TextView) rootView.findViewById(R.id.dates_range)).setTextColor(HydrationHelper.getTextColor(getActivity()));

        ((TextView) rootView.findViewById(R.id.veryGood)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.average)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.low)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.average_value)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.follow_us_text)).setTextColor(HydrationHelper.getTextColor(getActivity()));

        // The host must also be a Home, or this cast throws; onAttach checks only the listener
        // interface.
        final Home activity = (Home)getActivity();

        rootView.findViewById(R.id.facebook_button).setOnClickListener(new WeeklyFacebookClickListener(this, activity));
        rootView.findViewById(R.id.instagram_button).setOnClickListener(new WeeklyInstagramClickListener(this, activity));
        rootView.findViewById(R.id.twitter_button).setOnClickListener(new WeeklyTwitterClickListener(this, activity));
        rootView.findViewById(R.id.google_button).setOnClickListener(new WeeklyGoogleClickListener(this, activity));
        rootView.findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this, activity));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops the references to views, bitmaps, the renderer and the static leftArrow. After this,
     * refresh returns at once because rightArrow is null. dataset, series and dbHelper are kept.
     */
    @Override
    public final void onDestroyView() {
        bitmaps = null;
        chart = null;
        greenBitmap = null;
        greyBitmap = null;
        orangeBitmap = null;
        redBitmap = null;
        whiteBitmap = null;
        leftArrow = null;
        rightArrow = null;
        rootView = null;
        chartContainer = null;
        typeface = null;
        mRenderer = null;
        chartView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The reference to the host activity is dropped once the fragment leaves it.
        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
