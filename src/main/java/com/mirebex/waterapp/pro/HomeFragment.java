/*
 * Builds and refreshes the home screen of a water-intake tracker. The screen holds a fill meter
 * for the selected day, that day's drink list, a reminder card, decorative background pieces, and
 * the home-screen widgets. The selected day comes from the shared SwipeGuard counter, where 0
 * means today. The left and right button listeners shift that counter, then call refreshDate and
 * refreshTodayList, which chain on to refreshProgress and refreshNotification. onCreateView
 * inflates the layout, caches views in fields, reads unit and goal preferences and wires the
 * listeners, and onResume reruns the refresh chain. The refresh methods dereference rootView and
 * cached views, so they only work between onCreateView and onDestroyView, which nulls them.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.DrinkEntry;
import com.mirebex.waterapp.pro.util.DrinkEntryAdapter;
import com.mirebex.waterapp.pro.util.SwipeGuard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The TargetApi annotation only quiets lint's API-level checks for the calls inside the class; it
 * adds no runtime version check.
 */
@TargetApi (Build.VERSION_CODES.HONEYCOMB)
public final class HomeFragment extends Fragment {
    ////////////Instancia de Firebase/////////////
    FirebaseAnalytics analytics;
    // Intake in ml for the selected day, written by refreshProgress. refreshNotification and
    // onResume read it, so they depend on refreshProgress having run first.
    double currentIntake = 0;
    // Goal in ml; onCreateView replaces this starting value from the "water_intake" preference,
    // converting from ounces when the unit is not ml.
    double dailyGoal = 2751;
    // Set from the host activity in onAttach and cleared in onDetach.
    private DrinkListener listener;

    private LinearLayout waterCounterCircle;
    private SwitchCompat notificationSwitch;
    private TextView notificationText;
    public View rootView = null;
    public AudioManager audioManager;
    private ImageView currentBottleSize;
    private FloatingActionButton addButton;
    private RelativeLayout servingSizeContent;
    private ListView todayList;
    private TextView progressPercentage;
    // Read from the "water_unit" preference in onCreateView; every unit check compares against
    // "ml" only, so any other stored value displays ounces.
    private String waterUnit = "ml";
    private Boolean soundEnabled = false;
    /////////////////Background///////////
    private ImageButton statusToday;
    private ImageButton glassMain;
    private ImageView cloud12;
    private ImageView cloud3;
    private ImageView cloud4;
    private ImageView mountain;
    private RelativeLayout dailyGoalIcon;
    private LinearLayout starIcon;
    // Hidden while the SwipeGuard counter is 0, so the increment button is only offered on days
    // other than today.
    private ImageView rightButton;
    // Reused backing list for the day's rows; refreshTodayList clears it and refills it before
    // building a new adapter.
    public ArrayList<DrinkEntry> entries;
    boolean ready = false;
    private int mode = 1;
    private DrinkEntryAdapter adapter;
    
    // The framework recreates fragments through a public no-argument constructor, so one must
    // exist.
    public HomeFragment() {
        
    }

    // Attaches an empty argument Bundle; nothing is read from it in this class.
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Measures every row the adapter produces and fixes the ListView's height to their sum plus
    // the dividers between them, so all rows are laid out at once. Returns without changes when no
    // adapter is set.
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Uses the list's current width as the spec size but with UNSPECIFIED mode, so rows are
        // not constrained horizontally by the spec.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, letting the adapter recycle one
            // view across all measurements.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows measuring 100 px each with a 2 px divider give 300 + 2 × (3 − 1) =
        // 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.setFocusable(false);
    }

    // Fetches the selected day's progress from HydrationHelper and updates the servings circle,
    // intake text, percentage, meter image, star and date rows, and status icon. Afterwards it
    // rebuilds every placed home-screen widget from today's progress.
    public final void refreshProgress() {
        // Index 0 is the intake in ml, 1 the goal, 2 the percentage of the goal.
        Object[] dayProgress = HydrationHelper.getDayProgress(getActivity(), SwipeGuard.getCounter());
        Double intake = (Double) dayProgress[0];
        double percentage = (double) dayProgress[2];
        currentIntake = intake;
        Double waterCounter = 0.0;
        // The remaining amount uses the dailyGoal field loaded in onCreateView, not the goal in
        // dayProgress[1].
        Double remaining = dailyGoal - intake;
        if (remaining > 0) {
            // Servings still needed: remaining ml divided by the helper's percentage factor times
            // the serving size. With a factor of 1 and a 250 ml serving, 1000 ml remaining gives
            // 4. When the goal is met or passed it stays 0.
            waterCounter = remaining / ((HydrationHelper.getPercentage(getActivity())) * HydrationHelper.getServingSize(getActivity()));
        }
        currentIntake = intake;

        final TextView progressMeasure = (TextView) rootView.findViewById(R.id.progress_measure);

        if (!HydrationHelper.isTextColorBlack(getActivity()))
            progressMeasure.setTextColor(HydrationHelper.getTextColor(getActivity()));

        TextView percentageText = (TextView) rootView.findViewById(R.id.progress_percentage);
        TextView waterCounterTextView = (TextView) rootView.findViewById(R.id.water_counter);
        waterCounterCircle = (LinearLayout) rootView.findViewById(R.id.water_counter_circle);

        if (waterCounter > 0) {
            waterCounterTextView.setVisibility(View.VISIBLE);
            // Rounded up so a partial serving still counts as one; 3.2 becomes 4.
            final Double waterCounterLiters = Math.ceil(waterCounter);
            waterCounterTextView.setText(String.format(HydrationHelper.getLocale(getActivity()), "%d", waterCounterLiters.intValue()));

            waterCounterCircle.setVisibility(View.VISIBLE);
        } else {
            waterCounterTextView.setVisibility(View.INVISIBLE);
            waterCounterCircle.setVisibility(View.INVISIBLE);
        }

        // In ml mode intake is shown in litres with two decimals, so 1500 ml prints as "1.50" plus
        // the litre suffix; otherwise it is converted to ounces with one decimal.
        if (waterUnit.equals("ml")) {
            progressMeasure.setText(String.format(HydrationHelper.getLocale(getActivity()), "%.2f", (intake / 1000)) + getResources().getString(R.string.l));
        } else {
            progressMeasure.setText(String.format(HydrationHelper.getLocale(getActivity()), "%.1f", HydrationHelper.mlToOz(intake)));
        }

        // The int cast truncates, so 99.9 shows as "99%" and the full-meter image only appears at
        // 100 or more.
        percentageText.setText(String.format("%d", (int) percentage) + "%");
        glassMain = (ImageButton) rootView.findViewById(R.id.glass_main);
        // Meter image by percentage: exactly 0 empty, below 50 quarter, 50 to below 75 half, 75 to
        // below 100 three-quarter, 100 and up full.
        if (percentage == 0) {
            glassMain.setBackgroundResource(R.drawable.meter_main_empty);
        } else if (percentage < 50) {
            glassMain.setBackgroundResource(R.drawable.meter_main_quarter);
        } else if (percentage < 75) {
            glassMain.setBackgroundResource(R.drawable.meter_main_half);
        } else if (percentage < 100) {
            glassMain.setBackgroundResource(R.drawable.meter_main_three_quarter);
        } else if (percentage >= 100) {
            glassMain.setBackgroundResource(R.drawable.meter_main_full);
        }

        final SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Background preference, defaulting to 2; values 2 and 5 skip both the star and the
        // status-icon handling below.
        int value = preferenceManager.getInt("background", 2);
        Log.d("FONDO", String.valueOf(value));
        // With no intake on the selected day, the star and date row are hidden; otherwise the date
        // row shows, and the star shows only for backgrounds other than 2 and 5.
        if (currentIntake == 0) {
            rootView.findViewById(R.id.star_icon).setVisibility(View.GONE);
            rootView.findViewById(R.id.current_date_linear).setVisibility(View.GONE);
        } else {
            if (value != 2 && value != 5) {
                rootView.findViewById(R.id.star_icon).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.current_date_linear).setVisibility(View.VISIBLE);
        }

        // On today, backgrounds 1, 3, 4, 7, 8 and 9 swap cloud3 for the status icon. Its drink
        // position is 1 for 3 or 8, 2 for 4 or 9, and 0 otherwise. Its level is 3 at 100% or more,
        // 2 from 50%, 1 above 0, and 0 otherwise. Example: background 8 at 60% uses position 1,
        // level 2.
        if (value != 2 && value != 5) {
            if (SwipeGuard.getCounter() == 0) {
                if (value == 1 || value == 3 || value == 4 || value == 7 || value == 8 || value == 9) {
                    int coffePos = 0;
                    if (value == 3 || value == 8) {
                        coffePos = 1;
                    }
                    if (value == 4 || value == 9) {
                        coffePos = 2;
                    }
                    cloud3.setVisibility(View.GONE);
                    statusToday.setVisibility(View.VISIBLE);
                    if (percentage >= 100) {
                        statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 3));
                    } else if (percentage >= 50 && percentage < 100) {
                        statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 2));
                    } else if (percentage > 0) {
                        statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 1));
                    } else {
                        statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 0));
                    }
                } else {
                    statusToday.setVisibility(View.GONE);
                }
            } else {
                // On any other day cloud3 comes back and the status icon is hidden.
                cloud3.setVisibility(View.VISIBLE);
                statusToday.setVisibility(View.GONE);
            }
        }

        ///////////////Widget////////////
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getActivity().getApplicationContext());
        // One component name per widget provider; getAppWidgetIds returns an empty array for a
        // provider with no placed widgets, and that widget type is then skipped.
        ComponentName appWidgetComponentName = new ComponentName(getActivity().getApplicationContext(), AqualertWidgetProvider.class);
        ComponentName appWidgetShortComponentName = new ComponentName(getActivity().getApplicationContext(), AqualertWidgetShortProvider.class);
        ComponentName appWidgetSmallComponentName = new ComponentName(getActivity().getApplicationContext(), AqualertWidgetSmallProvider.class);
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetComponentName);
        final int[] appShortWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetShortComponentName);
        final int[] appSmallWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetSmallComponentName);

        // Widgets always show today's progress
        if (SwipeGuard.getCounter() != 0) {
            // When another day is selected, intake and percentage are reloaded for day 0 so the
            // widgets never show the browsed day.
            dayProgress = HydrationHelper.getDayProgress(getActivity(), 0);
            intake = (Double) dayProgress[0];
            double goal = (Double) dayProgress[1];
            percentage = (double) dayProgress[2];
        }

        // The large widget receives percentage and intake; the short and small widgets receive
        // intake only.
        if (appWidgetIds.length > 0) {
            RemoteViews views = HydrationHelper.buildLargeWidgetViews(getActivity().getApplicationContext(), percentage, intake, appWidgetIds, true);
            appWidgetManager.updateAppWidget(appWidgetComponentName, views);
        }

        if (appShortWidgetIds.length > 0) {
            RemoteViews shortViews = HydrationHelper.buildShortWidgetViews(getActivity().getApplicationContext(), intake, appShortWidgetIds, true);
            appWidgetManager.updateAppWidget(appWidgetShortComponentName, shortViews);
        }

        if (appSmallWidgetIds.length > 0) {
            RemoteViews smallViews = HydrationHelper.buildSmallWidgetViews(getActivity().getApplicationContext(), intake, appSmallWidgetIds, true);
            appWidgetManager.updateAppWidget(appWidgetSmallComponentName, smallViews);
        }
    }

    //Set the date as subtitle of the list/////
    final void refreshDate() {
        // Guarded because onDestroyView nulls rightButton.
        if (rightButton != null) {
            if (SwipeGuard.getCounter() == 0) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
        // The same day label goes to both the header date and the list subtitle.
        String dayLabel = HydrationHelper.getDayLabel(getActivity(), SwipeGuard.getCounter());
        TextView currentDate = (TextView) rootView.findViewById(R.id.current_date);
        TextView currentDateList = (TextView) rootView.findViewById(R.id.current_date_list);
        currentDate.setText(dayLabel);
        currentDateList.setText(dayLabel);
        // Reruns the progress update so the meter and widgets match the newly selected day.
        refreshProgress();
    }

    // Rebuilds the drink list for the selected day from the database, then updates the list height
    // and the reminder card.
    public final void refreshTodayList() {
        ////Create the list if it doesn't exist//////
        if (entries == null) {
            entries = new ArrayList<>();
        } else {
            // Clears the existing list in place.
            entries.removeAll(entries);
        }

        ////Get the selected day's entries//////
        final DatabaseHelper data = new DatabaseHelper(getActivity());
        // The first date from the sleep-window pair for the selected day is the key used to query
        // entries.
        final String todayString = HydrationHelper.getSleepWindowDates(getActivity(), SwipeGuard.getCounter())[0];
        // Rows are read by position: index 3 and 0 are the two amounts in ml, 2 the first
        // DrinkEntry argument, 1 a text value, and 4 the drink-type code.
        final Object[][] registerToday = data.getDayEntries(todayString);

        //Populate the list//////
        for (int i = 0; i < registerToday.length; i++) {
            // In ml mode amounts are truncated to whole numbers, so 250.7 shows as "250".
            String newMount = String.format(HydrationHelper.getLocale(getActivity()), "%d", ((Double) registerToday[i][3]).intValue());
            String oldMount = String.format(HydrationHelper.getLocale(getActivity()), "%d", ((Double) registerToday[i][0]).intValue());
            String units = getString(R.string.ml);

            // In ounce mode both amounts are converted and shown with one decimal, and the unit
            // label switches to ounces.
            if (!waterUnit.equals("ml")) {
                double ml_newMount = 1.0 * (Double) registerToday[i][3];
                double ml_oldMount = 1.0 * (Double) registerToday[i][0];
                newMount = String.format(HydrationHelper.getLocale(getActivity()), "%.1f", HydrationHelper.mlToOz(ml_newMount));
                oldMount = String.format(HydrationHelper.getLocale(getActivity()), "%.1f", HydrationHelper.mlToOz(ml_oldMount));
                units = getString(R.string.oz);
            }

            ///////////////////////////////////Obtiene el tipo de agua/////////////////////////////
            String drinkTypeString = "";
            // The drink-type name is added in parentheses only when the helper reports a non-zero
            // type code; the same code also sets the entry's last flag.
            if (HydrationHelper.isNonZero((Integer) registerToday[i][4])) {
                drinkTypeString = "(" + HydrationHelper.getDrinkTypeName(getActivity(), (Integer) registerToday[i][4]) + ")";
            }

            // Every entry gets the same list icon drawable.
            entries.add(new DrinkEntry((Integer) registerToday[i][2], getResources().getDrawable(R.drawable.icon_today), newMount, oldMount, units, registerToday[i][1].toString(), drinkTypeString, HydrationHelper.isOutsideFirstThree((Integer) registerToday[i][4])));
        }

        //Hide/show list header//////
        if (registerToday.length == 0) {
            // The list header is hidden when the day has no entries.
            rootView.findViewById(R.id.linear_today).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.linear_today).setVisibility(View.VISIBLE);
        }

        todayList = (ListView) rootView.findViewById(R.id.today_list);

        ////////Set adapter/////////
        todayList.setAdapter(new DrinkEntryAdapter(HomeFragment.this, entries));
        // The height can only be measured after the adapter is set, because the helper returns
        // early without one.
        setListViewHeightBasedOnChildren(todayList);
        // Keeps the reminder card consistent with the day just loaded.
        refreshNotification();
    }

    // Shows the reminder card only for today. When reminders are on and the goal is not yet
    // reached, the label gets a window around the next notification time.
    public final void refreshNotification() {
        if (SwipeGuard.getCounter() == 0) {
            rootView.findViewById(R.id.notification_card).setVisibility(View.VISIBLE);
            notificationSwitch.setChecked(HydrationHelper.areNotificationsEnabled(getActivity()));
            String notificationString = getString(R.string.notification);

            // Example: with the next notification at 14:30, the label gains " [14:25 - 14:35]".
            // The window is skipped once currentIntake reaches dailyGoal.
            if (HydrationHelper.areNotificationsEnabled(getActivity()) && currentIntake < dailyGoal) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                cal.setTimeInMillis(HydrationHelper.getNextNotificationTime(getActivity()));
                cal.add(Calendar.MINUTE, 5);
                String notifAfter = sdf.format(cal.getTime());
                // The calendar is reset to the notification time before subtracting, because the
                // previous add already moved it forward 5 minutes.
                cal.setTimeInMillis(HydrationHelper.getNextNotificationTime(getActivity()));
                cal.add(Calendar.MINUTE, -5);
                String notifBefore = sdf.format(cal.getTime());
                notificationString += " [" + notifBefore + " - " + notifAfter + "]";
            }
            notificationText.setText(notificationString);
        } else {
            rootView.findViewById(R.id.notification_card).setVisibility(View.GONE);
        }
    }

    // The host activity must implement DrinkListener; otherwise the cast failure is rethrown as a
    // ClassCastException with a descriptive message.
    @Override
    public
    void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (DrinkListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    // Runs once per view creation: it inflates the layout, caches views, loads unit, goal and
    // serving settings, wires every listener, then performs a first progress refresh.
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The saved language, defaulting to "en_EN", is applied through HydrationHelper before the
        // layout is inflated.
        final String language = preferenceManager.getString("language", "en_EN");
        HydrationHelper.setLanguage(getActivity(), language);
        // The host is cast to Home, so this fragment can only live inside that activity.
        Home homeActivity = (Home) getActivity();

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        notificationText = (TextView) rootView.findViewById(R.id.notification);
        notificationText.setTextColor(HydrationHelper.getTextColor(getActivity()));
        Log.d("devicesize", getResources().getString(R.string.dimen_device));
        // The refresh methods rely on this value being loaded before they run.
        waterUnit = preferenceManager.getString("water_unit", "ml");
        final Boolean appSoundEnabled = preferenceManager.getBoolean("app_sound", true);
        RelativeLayout dailyGoalButton = (RelativeLayout) rootView.findViewById(R.id.daily_goal);
        final TextView dailyGoalString = (TextView) rootView.findViewById(R.id.seventy);
        TextView servingSizeString = (TextView) rootView.findViewById(R.id.serving_size_drink_string);
        Float servingSize = HydrationHelper.getServingSize(getActivity());
        glassMain = (ImageButton) rootView.findViewById(R.id.glass_main);

        // The glass button's click sound follows the "app_sound" preference, which defaults to
        // true.
        if (appSoundEnabled) {
            glassMain.setSoundEffectsEnabled(true);
        } else {
            glassMain.setSoundEffectsEnabled(false);
        }

        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        ///////////////////Daily Goal button//////////////////
        dailyGoalButton.setOnClickListener(new DailyGoalClickListener(this, homeActivity));

        String drinkTypeName = "";
        if (HydrationHelper.hasDrinkType(getActivity())) {
            drinkTypeName = " (" + HydrationHelper.getDrinkTypeName(getActivity(), HydrationHelper.getDrinkType(getActivity())) + ")";
        }
        // In ml mode the goal preference is already in ml and is shown in litres, so 2000 displays
        // as "2.00".
        if (waterUnit.equals("ml")) {
            dailyGoal = preferenceManager.getInt("water_intake", 1706);
            dailyGoalString.setText(String.format(HydrationHelper.getLocale(getActivity()), "%.2f", (dailyGoal / 1000)) + getResources().getString(R.string.l));
            servingSizeString.setText(String.format(HydrationHelper.getLocale(getActivity()), "%d", servingSize.intValue()) + getResources().getString(R.string.ml) + drinkTypeName);
        } else {
            // In ounce mode the stored goal is in ounces and is converted to ml for dailyGoal,
            // while the label shows the whole-ounce value.
            dailyGoal = HydrationHelper.ozToMl(1.0 * preferenceManager.getInt("water_intake", 58));
            dailyGoalString.setText(String.format(HydrationHelper.getLocale(getActivity()), "%d", preferenceManager.getInt("water_intake", 58)) + getResources().getString(R.string.oz));
            servingSizeString.setText(String.format(HydrationHelper.getLocale(getActivity()), "%.1f", 1.0 * HydrationHelper.mlToOz(1.0 * servingSize)) + getResources().getString(R.string.oz) + drinkTypeName);
        }
        String bottleType = HydrationHelper.getBottleName(getActivity());
        currentBottleSize = (ImageView) rootView.findViewById(R.id.current_bottle_size);
        // The small bottle drawable is looked up by name, the bottle name plus "_small". If no
        // such drawable exists, the id is 0 and getDrawable throws Resources.NotFoundException.
        final int smallBottle_id = getResources().getIdentifier(bottleType + "_small", "drawable", getActivity().getPackageName());
        currentBottleSize.setImageDrawable(getResources().getDrawable(smallBottle_id));
        addButton = (FloatingActionButton) rootView.findViewById(R.id.water_add);
        
        if(getResources().getBoolean(R.bool.is_tablet)){
			addButton.setSize(2);
		}else{
			 addButton.setSize(FloatingActionButton.SIZE_NORMAL);
		}
        
        // The click sound is left to AddDrinkClickListener, which receives the app_sound setting.
        addButton.setSoundEffectsEnabled(false);

        addButton.setOnClickListener(new AddDrinkClickListener(this, HomeFragment.this, appSoundEnabled, preferenceManager));
        String todayLabel = HydrationHelper.getDayLabel(getActivity(), SwipeGuard.getCounter());
        TextView currentDate = (TextView) rootView.findViewById(R.id.current_date);
        TextView currentDateList = (TextView) rootView.findViewById(R.id.current_date_list);
        currentDateList.setText(todayLabel);
        currentDate.setText(todayLabel);
        servingSizeContent = (RelativeLayout) rootView.findViewById(R.id.serving_size_content);
        // Sound is only switched on here; when app_sound is false, the view keeps its default
        // setting.
        if (appSoundEnabled) {
            servingSizeContent.setSoundEffectsEnabled(true);
        }

        servingSizeContent.setOnClickListener(new Page3ClickListener(this));
        final LinearLayout homeOverlay = (LinearLayout) rootView.findViewById(R.id.home_overlay);
        homeOverlay.setSoundEffectsEnabled(appSoundEnabled);

        homeOverlay.setOnClickListener(new HideOverlayClickListener(this, homeOverlay, homeActivity));
        homeOverlay.setOnTouchListener(new HideOverlayTouchListener(this, homeOverlay, homeActivity));
        progressPercentage = (TextView) rootView.findViewById(R.id.progress_percentage);
        if (appSoundEnabled) {
            progressPercentage.setSoundEffectsEnabled(true);
        }

        progressPercentage.setOnClickListener(new ShowPageOneClickListener(this, homeActivity));
        // The first-use overlay is visible only while HydrationHelper reports it should be shown.
        if (HydrationHelper.isShowOverlay(getActivity())) {
            homeOverlay.setVisibility(View.VISIBLE);
        } else {
            homeOverlay.setVisibility(View.GONE);
            HydrationHelper.setShowOverlay(getActivity(), false);
        }

        ////////////////////Selecting background///////////////////////
        statusToday = (ImageButton) rootView.findViewById(R.id.status_today);
        cloud12 = (ImageView) rootView.findViewById(R.id.cloud_1_2);
        cloud3 = (ImageView) rootView.findViewById(R.id.cloud_3);
        cloud4 = (ImageView) rootView.findViewById(R.id.cloud_4);
        mountain = (ImageView) rootView.findViewById(R.id.mountain);
        dailyGoalIcon = (RelativeLayout) rootView.findViewById(R.id.daily_goal_icon);
        starIcon = (LinearLayout) rootView.findViewById(R.id.star_icon);
        // Must stay after statusToday and cloud3 are looked up above, since refreshProgress can
        // dereference both.
        refreshProgress();
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        rootView.findViewById(R.id.progress_layout_background).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.measure_layout).setBackgroundColor(HydrationHelper.getBackgroundColor(getActivity()));
        rootView.findViewById(R.id.serving_size_content).setBackgroundColor((HydrationHelper.getBackgroundColor(getActivity())));
        rootView.findViewById(R.id.notification_content).setOnClickListener(new ScrollToTodayListener(this, homeActivity));
        ((TextView) rootView.findViewById(R.id.daily_goal_text)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.current_date)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.current_date_list)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.serving_size_drink_string)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.progress_percentage)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.water_counter)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.seventy)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        ((TextView) rootView.findViewById(R.id.serving_size_text)).setTextColor(HydrationHelper.getTextColor(getActivity()));
        // notificationSwitch is assigned here, and refreshNotification dereferences it, so
        // reminder refreshes only work after this line.
        notificationSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_notification);
        notificationSwitch.setTextColor(HydrationHelper.getTextColor(getActivity()));
        notificationSwitch.setChecked(HydrationHelper.areNotificationsEnabled(homeActivity));
        notificationSwitch.setOnTouchListener(new UserTouchListener(this));
        notificationSwitch.setOnCheckedChangeListener(new ReminderSwitchListener(this, homeActivity));

        final ImageView leftButton = (ImageView) rootView.findViewById(R.id.left_button);
        if (appSoundEnabled) {
            leftButton.setSoundEffectsEnabled(true);
        }
        leftButton.setOnClickListener(new LeftButtonClickListener(this));

        rightButton = (ImageView) rootView.findViewById(R.id.right_button);
        if (appSoundEnabled) {
            rightButton.setSoundEffectsEnabled(true);
        }
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        // Same rule as refreshDate: the forward button is hidden on today.
        if (SwipeGuard.getCounter() == 0) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }

        ////////////Firebase///////////////
        analytics = com.google.android.gms.measurement.internal.ca.a(getActivity()).i;

        ///////Share///////////
        rootView.findViewById(R.id.share_button).setOnClickListener(new ShareListener(this, homeActivity));

        Log.d("LARGO", "" + getResources().getDimension(R.dimen.serving_size_width));
        return rootView;
    }

    // Runtime.gc only requests a collection; the VM may ignore it.
    @Override
    public
    void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();

    }

    // Drops references to the destroyed view hierarchy so the fragment does not keep those views
    // alive after its view is gone.
    @Override
    public
    void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        glassMain = null;
        waterCounterCircle = null;
        currentBottleSize = null;
        addButton = null;
        servingSizeContent = null;
        adapter = null;
        todayList = null;
        entries = null;
        progressPercentage = null;
        rightButton = null;
    }

    @Override
    public
    void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public
    void onPause() {
        super.onPause();
    }

    // refreshDate runs first because its refreshProgress call sets currentIntake, which the
    // background switch below reads.
    @Override
    public
    void onResume() {
        super.onResume();
        refreshDate();
        refreshTodayList();

        //Update serving size button content
        Float servingSize = HydrationHelper.getServingSize(getActivity());
        String drinkTypeName = "";
        if (HydrationHelper.hasDrinkType(getActivity())) {
            drinkTypeName = " (" + HydrationHelper.getDrinkTypeName(getActivity(), HydrationHelper.getDrinkType(getActivity())) + ")";
        }

        TextView servingSizeString = (TextView) rootView.findViewById(R.id.serving_size_drink_string);

        if (waterUnit.equals("ml")) {
            servingSizeString.setText(String.format(HydrationHelper.getLocale(getActivity()), "%d", servingSize.intValue()) + getResources().getString(R.string.ml) + drinkTypeName);
        } else {
            double ozServing = 1.0 * servingSize;
            servingSizeString.setText(String.format(HydrationHelper.getLocale(getActivity()), "%.1f", 1.0 * HydrationHelper.mlToOz(ozServing)) + getResources().getString(R.string.oz) + drinkTypeName);
        }

        final SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Background preference again, default 2, choosing which scenery pieces are visible.
        int value = preferenceManager.getInt("background", 2);
        switch (value) {
            // Backgrounds 0 and 6 show every scenery piece except the status icon; the star shows
            // only when there is intake.
            case 0:
            case 6:
                statusToday.setVisibility(View.GONE);
                cloud12.setVisibility(View.VISIBLE);
                cloud3.setVisibility(View.VISIBLE);
                cloud4.setVisibility(View.VISIBLE);
                mountain.setVisibility(View.VISIBLE);
                dailyGoalIcon.setVisibility(View.VISIBLE);
                if (currentIntake == 0) {
                    starIcon.setVisibility(View.GONE);
                } else {
                    starIcon.setVisibility(View.VISIBLE);
                }
                break;
            // These backgrounds use the same position and level mapping as refreshProgress. The
            // status icon replaces cloud3 only on today.
            case 1:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                // Progress is fetched again here instead of reusing the values refreshProgress
                // computed.
                Object[] result = HydrationHelper.getDayProgress(getActivity(), SwipeGuard.getCounter());
                double percentaje = (double) result[2];
                int coffePos = 0;
                if (value == 3 || value == 8) {
                    coffePos = 1;
                }
                if (value == 4 || value == 9) {
                    coffePos = 2;
                }
                if (percentaje >= 100) {
                    statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 3));
                } else if (percentaje >= 50 && percentaje < 100) {
                    statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 2));
                } else if (percentaje > 0) {
                    statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 1));
                } else {
                    statusToday.setBackgroundResource(HydrationHelper.getDrinkIconRes(coffePos, 0));
                }
                if (SwipeGuard.getCounter() == 0) {
                    statusToday.setVisibility(View.VISIBLE);
                    cloud3.setVisibility(View.GONE);
                } else {
                    statusToday.setVisibility(View.GONE);
                    cloud12.setVisibility(View.VISIBLE);
                }
                cloud12.setVisibility(View.VISIBLE);
                cloud4.setVisibility(View.VISIBLE);
                mountain.setVisibility(View.VISIBLE);
                dailyGoalIcon.setVisibility(View.VISIBLE);
                if (currentIntake == 0) {
                    starIcon.setVisibility(View.GONE);
                } else {
                    starIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Any other value, including the default 2 and 5, hides every scenery piece and the
            // star.
            default:
                statusToday.setVisibility(View.GONE);
                cloud12.setVisibility(View.GONE);
                cloud3.setVisibility(View.GONE);
                cloud4.setVisibility(View.GONE);
                mountain.setVisibility(View.GONE);
                dailyGoalIcon.setVisibility(View.GONE);
                starIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
