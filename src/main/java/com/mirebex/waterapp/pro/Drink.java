/*
 * Home-screen fragment that records water drunk on the day selected by CurrentDay and shows
 * progress toward a daily goal. onCreateView reads the language, unit, sound and goal preferences,
 * inflates the layout, and wires the add, subtract, day-navigation, serving-size and overlay
 * listeners before calling calculateProgress. Adding and subtracting write through RegistrySqlite
 * for the two bounds returned by Util.getDrinkRanges. calculateProgress then re-reads the total
 * into the shared field current and redraws the meter, percentage and remaining-glass count, while
 * setLastDrink shows the latest entry. Totals are kept in millilitres and converted to ounces only
 * for display.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.mirebex.waterapp.pro.bd.RegistrySqlite;
import com.mirebex.waterapp.pro.util.CurrentDay;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Drink extends Fragment {
    private FloatingActionButton water_add;
    private FloatingActionButton water_subtract;
    /**
     * Total recorded for the selected range, in millilitres; written only by calculateProgress and
     * read by addGlass and the add listener right after a recalculation.
     */
    private double current = 0;
    /**
     * Daily goal in millilitres, even when ounces are displayed; onCreateView overwrites it from
     * the "water_intake" preference before any progress is computed.
     */
    private double top = 2751;

    private ImageView circle_counter;
    private TextView progress_percentage;
    private ImageView current_bottle;
    private ImageButton servingSize;
    private View view = null;
    /**
     * Any value other than "ml" selects ounce formatting everywhere in this class; set from
     * preferences in onCreateView.
     */
    private String water_unit = "ml";
    /**
     * Only written by setShowOverlay; whether the overlay appears is decided by Util.showOverlay,
     * not by this field.
     */
    private Boolean showOverlay = false;
    private ImageButton main_meter;
    private AudioManager myAudioManager;
    private ImageView rightButton;
    private LinearLayout rightLinear;
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so onButtonPressed does
     * nothing while detached.
     */
    private OnFragmentInteractionListener mListener;

    public static Drink newInstance() {
        Drink fragment = new Drink();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public Drink() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear as much memory as possible here
        Runtime.getRuntime().gc();
    }


    /**
     * Inserts one serving for the selected day, recomputes current, then picks at most one alert.
     * Example with top 2000 and serving 250: going from 1900 to 2150 gives 2150-250=1900 < 2000
     * and 2150 >= 2000, so the congratulation fires once, only on the glass that crosses the goal.
     */
    public void addGlass() {

        RegistrySqlite registrySQL = new RegistrySqlite(getActivity());
        Float servingSize = Util.getServingSize(getActivity());

        registrySQL.insert(servingSize, CurrentDay.getCurrentDay());
        calculateProgress();

        int mod = myAudioManager.getRingerMode();
        // Congratulate when this glass reaches the goal, warn when far above it
        if ((current - servingSize) < top && current >= top) {
            String text = Util.getRandomMessage(getActivity(), "end");
            Util.showAlert(getActivity(), text, "congratulation", mod);
        } else if (current >= (top * 1.75)) {
            String text = Util.getRandomMessage(getActivity(), "alert");
            Util.showAlert(getActivity(), text, "alert", mod);
        }
    }

    /**
     * Removes the most recent entry between the two range bounds and recomputes; the subtract
     * button is hidden by calculateProgress when the total is 0.
     */
    public void subtractGlass() {

        RegistrySqlite registrySQL = new RegistrySqlite(getActivity());
        Util util = new Util();
        String dates[] = util.getDrinkRanges(getActivity(), CurrentDay.getCurrentDay());

        // The two bounds are passed to the registry in this order by every method here.
        String last_date = dates[0];
        String current_date = dates[1];

        registrySQL.deleteLast(last_date, current_date);
        calculateProgress();

    }

    /**
     * Reads the latest amount in the range and writes it to the serving_size_empty_string label,
     * as a whole number of millilitres or as ounces with one decimal. It needs view to be set, so
     * it only works between onCreateView and onDestroyView.
     */
    public void setLastDrink() {
        //Get last item added
        RegistrySqlite registrySQL = new RegistrySqlite(getActivity());
        Util util = new Util();
        String dates[] = util.getDrinkRanges(getActivity(), CurrentDay.getCurrentDay());

        String last_date = dates[0];
        String current_date = dates[1];

        Integer last_drink = registrySQL.getLastDrink(last_date, current_date);
        TextView serving_size_empty = (TextView) view.findViewById(R.id.serving_size_empty_string);

        String serving_size = String.format(Util.getCurrentLocale(getActivity()), "%d", last_drink) + getResources().getString(R.string.ml);
        if (!water_unit.equals("ml")) {
            serving_size = String.format(Util.getCurrentLocale(getActivity()), "%.1f", Util.milliliterToOunce((last_drink * 1.0))) + getResources().getString(R.string.oz);
        }
        // Only for day 0 with a non-zero last amount is the text prefixed with getLastDateDrink
        // and a dash; other days show the amount alone.
        if (CurrentDay.getCurrentDay() == 0 && (last_drink != 0)) {
            RegistrySqlite registrySQL1 = new RegistrySqlite(getActivity());
            serving_size_empty.setText(registrySQL1.getLastDateDrink() + "-" + serving_size);
        } else {
            serving_size_empty.setText(serving_size);
        }
    }

    /**
     * Rebuilds every progress view from the database. Example with top 2750, serving 250 and total
     * 1000: 1750 ml remain, giving 7 glasses; 1000*100/2750 = 36.36 floors to 36%, the quarter
     * meter is shown and the measure reads 1.00 plus the litre suffix. The method uses view and
     * water_subtract, so it must run only after onCreateView has assigned both.
     */
    public void calculateProgress() {
        Double counter = 0.0;
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        RegistrySqlite registrySQL = new RegistrySqlite(getActivity());
        Util util = new Util();
        String dates[] = util.getDrinkRanges(getActivity(), CurrentDay.getCurrentDay());

        String last_date = dates[0];
        String current_date = dates[1];

        // Rounding up means a fractional sum such as 999.2 counts as 1000.
        Double total = Math.ceil(Double.valueOf(registrySQL.getCurrentTotal(last_date, current_date)));
        current = (total);
        Double restante = top - total;
        // Once the goal is reached counter stays 0, which hides the glass counter and its circle
        // below.
        if (restante > 0) {
            counter = restante / Util.getServingSize(getActivity());
        }


        //Calculate progress
        double percentage = 0;
        current = total;
        percentage = ((total * 100) / top);
        // Only a negative total can make the percentage negative; it is then shown as 0%.
        if (percentage < 0) {
            percentage = 0.0;
        }
        percentage = Math.floor(percentage);
        TextView progress_measure = (TextView) view.findViewById(R.id.progress_measure);

        if (!Util.isDefaultTextColor(getActivity())) {
            progress_measure.setTextColor(Util.getTextColor(getActivity()));
        }

        TextView progress_percentage = (TextView) view.findViewById(R.id.progress_percentage);
        TextView water_counter = (TextView) view.findViewById(R.id.water_counter);
        circle_counter = (ImageView) view.findViewById(R.id.water_counter_circle);
        if (counter > 0) {
            water_counter.setVisibility(View.VISIBLE);
            //LOAD GLASS COUNTER
            Double counter_t = (Math.ceil(counter));
            water_counter.setText(String.format(Util.getCurrentLocale(getActivity()), "%d", counter_t.intValue()));
            circle_counter.setVisibility(View.VISIBLE);
        } else {
            water_counter.setVisibility(View.INVISIBLE);
            circle_counter.setVisibility(View.INVISIBLE);
        }

        // Millilitres are shown as litres with two decimals (1000 becomes 1.00); the ounce branch
        // adds no unit suffix.
        if (water_unit.equals("ml")) {
            String measure = String.format(Util.getCurrentLocale(getActivity()), "%.2f", (total / 1000)) + getResources().getString(R.string.l);
            progress_measure.setText(measure);
        } else {
            progress_measure.setText(String.format(Util.getCurrentLocale(getActivity()), "%.1f", Util.milliliterToOunce(total)));
        }

        // Unlike the other labels, this one is formatted with the default locale.
        String percentage_text = String.format("%d", (int) percentage) + "%";
        progress_percentage.setText(percentage_text);

        main_meter = (ImageButton) view.findViewById(R.id.glass_main);

        Log.d("METER", getActivity().getResources().getString(R.string.dimen_device) + " - " + getActivity().getResources().getDimension(R.dimen.main_glass_height));

        // Because the percentage is floored, the bands are 0 empty, 1–49 quarter, 50–74 half,
        // 75–99 three-quarter and 100 or more full; 99.6% still shows three-quarter.
        if (percentage == 0) {
            main_meter.setBackgroundResource(R.drawable.meter_main_empty);
        } else if (percentage < 50) {
            main_meter.setBackgroundResource(R.drawable.meter_main_quarter);
        } else if (percentage < 75) {
            main_meter.setBackgroundResource(R.drawable.meter_main_half);
        } else if (percentage < 100) {
            main_meter.setBackgroundResource(R.drawable.meter_main_three_quarter);
        } else if (percentage >= 100) {
            main_meter.setBackgroundResource(R.drawable.meter_main_full);
        }

        // With nothing recorded there is no entry to remove, so the subtract button and the
        // last-drink label are hidden.
        if (current == 0) {
            water_subtract.setVisibility(View.GONE);
            view.findViewById(R.id.serving_size_empty_string).setVisibility(View.GONE);
        } else {
            water_subtract.setVisibility(View.VISIBLE);
            view.findViewById(R.id.serving_size_empty_string).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies a change of CurrentDay to the header, the last-drink label and the progress. When
     * CurrentDay is 0 the forward control is hidden, so the day cannot be advanced past 0 from
     * this screen.
     */
    private void refreshHomeByCurrentDate() {
        if (rightLinear != null) {
            if (CurrentDay.getCurrentDay() == 0) {
                rightLinear.setVisibility(View.GONE);
            } else {
                rightLinear.setVisibility(View.VISIBLE);

            }
        }

        String currentDateText = Util.getCurrentDate(getActivity(), CurrentDay.getCurrentDay());
        TextView currentDate = (TextView) view.findViewById(R.id.current_date);
        currentDate.setText(currentDateText);
        //Set last drink
        setLastDrink();
        calculateProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Drops references to the destroyed views; until onCreateView runs again, calculateProgress,
     * setLastDrink and refreshHomeByCurrentDate must not be called because they dereference view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        main_meter = null;
        circle_counter = null;
        current_bottle = null;
        water_add = null;
        water_subtract = null;
        servingSize = null;
        progress_percentage = null;
        rightButton = null;

    }


    /**
     * Builds the screen, reading preferences first because the goal, unit and sound settings shape
     * every label and listener set up below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // Get shared preferences, set locale
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        // The language is applied before the layout is inflated, so inflation happens after the
        // locale change.
        Util.updateLanguage(this.getActivity(), prefs.getString("language", "en_EN"));
        getActivity().getResources().getString(R.string.dimen_device);

        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Read before the goal branch and before calculateProgress at the end, which both depend
        // on it.
        water_unit = prefs.getString("water_unit", "ml");

        final Boolean app_sound = prefs.getBoolean("app_sound", true);

        TextView progress_measure_complete = (TextView) view.findViewById(R.id.seventy);

        TextView serving_size_drink = (TextView) view.findViewById(R.id.serving_size_drink_string);
        final Float serving_size_int = Util.getServingSize(getActivity());

        // The host activity must be Home; the goal and percentage listeners use its view pager.
        final Home home = (Home) getActivity();
        main_meter = (ImageButton) view.findViewById(R.id.glass_main);

        final Drink drink = this;

        if (app_sound) {
            main_meter.setSoundEffectsEnabled(true);
        } else {
            main_meter.setSoundEffectsEnabled(false);
        }

        //Get audio manager object
        myAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Tapping the goal text sets the show-weight flag and moves the pager to page 2.
        progress_measure_complete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewPager v_m = home.getmViewPager();
                Util.setShowWeight(home, true);
                v_m.setCurrentItem(2, true);
            }
        });

        // In millilitres the goal is read as-is (default 2750, shown as 2.75 litres). In ounces
        // the preference holds ounces (default 93); it is converted to millilitres for top while
        // the label shows the stored integer.
        if (water_unit.equals("ml")) {
            top = prefs.getInt("water_intake", 2750);
            String progress = String.format(Util.getCurrentLocale(getActivity()), "%.2f", (top / 1000)) + getResources().getString(R.string.l);
            progress_measure_complete.setText(progress);

            String serving_size = String.format(Util.getCurrentLocale(getActivity()), "%d", serving_size_int.intValue()) + getResources().getString(R.string.ml);
            serving_size_drink.setText(serving_size);
        } else {
            top = Util.ounceToMilliliter(prefs.getInt("water_intake", 93) * 1.0);
            String progress = String.format(Util.getCurrentLocale(getActivity()), "%d", prefs.getInt("water_intake", 93)) + getResources().getString(R.string.oz);
            progress_measure_complete.setText(progress);

            String serving_size = String.format(Util.getCurrentLocale(getActivity()), "%.1f", Util.milliliterToOunce((float) serving_size_int * 1.0) * 1.0) + getResources().getString(R.string.oz);
            serving_size_drink.setText(serving_size);

        }

        String bottle_name = Util.getBottle(getActivity());
        current_bottle = (ImageView) view.findViewById(R.id.current_bottle_size);
        // The name is built as the bottle name plus "_small", so such a drawable must exist for
        // every bottle Util.getBottle can return.
        int drawableResourceId = this.getResources().getIdentifier(bottle_name + "_small", "drawable", getActivity().getPackageName());
        current_bottle.setImageDrawable(getResources().getDrawable(drawableResourceId));

        // Runs before water_subtract is assigned, which is fine because setLastDrink does not use
        // it.
        setLastDrink();


        //Add implementation
        water_add = (FloatingActionButton) view.findViewById(R.id.water_add);
        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            Log.d("tipo", "Tablet");
            water_add.setSize(2);
        } else {
            Log.d("tipo", "Mobile");
            water_add.setSize(FloatingActionButton.SIZE_NORMAL);

        }
        // The platform click sound is off because the listener plays its own drink sound when
        // sound is enabled.
        water_add.setSoundEffectsEnabled(false);

        water_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Recomputing first makes lastCurrent hold the total before this glass; a total of
                // 0 or less means this is the first drink of the range.
                calculateProgress();

                double lastCurrent = current;
                //Add water
                drink.addGlass();

                AnimationUtils.loadAnimation(drink.getActivity(), R.anim.scale_big);
                Animation scaleAnimationSmall = AnimationUtils.loadAnimation(drink.getActivity(), R.anim.scale_small);

                drink.getActivity().findViewById(R.id.progress_percentage).startAnimation(scaleAnimationSmall);


                // Set text for the last drink today
                setLastDrink();

                //Add water sound effect

                if (app_sound && myAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    MediaPlayer mp = MediaPlayer.create(drink.getActivity(), R.raw.drink);
                    if (mp != null) {
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                if (mp != null) {
                                    mp.release();
                                }
                            }
                        });
                    }
                }

                // The interval preference is stored as text; the default is
                // AlarmManager.INTERVAL_HOUR (3600000 ms), which fits in an int for parseInt.
                String interval = prefs.getString("interval", AlarmManager.INTERVAL_HOUR + "");
                Util.setNextNotificationByInterval(drink.getActivity(), Integer.parseInt(interval));

                String notificationService = Context.NOTIFICATION_SERVICE;
                NotificationManager notificationManager = (NotificationManager) drink.getActivity().getSystemService(notificationService);
                // After the next notification is rescheduled, any shown notification with id 1 is
                // cancelled.
                int id = 1;
                notificationManager.cancel(id);

                int[] days = getResources().getIntArray(R.array.rewards_days);
                int minValueReward = 0;
                // Rewards are updated with the rewards_days array and a minimum of 0, then Home
                // refreshes its reward display.
                Boolean isTodayCompleted = Util.updateRewards(view.getContext(), days, minValueReward);

                Home home2 = (Home) drink.getActivity();
                home2.refreshDaysReward();

                // Rewards opens only when updateRewards reports the day completed and this was the
                // first glass; it is asked to play its sound, and Home is finished.
                if (isTodayCompleted && lastCurrent <= 0) {
                    Intent rewardIntent = new Intent(getActivity(), Rewards.class);
                    rewardIntent.putExtra("play_sound", true);
                    startActivity(rewardIntent);
                    getActivity().finish();
                }


            }
        });

        //Substract implementation
        water_subtract = (FloatingActionButton) view.findViewById(R.id.water_subtract);
        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            water_subtract.setSize(2);
        } else {
            water_subtract.setSize(FloatingActionButton.SIZE_NORMAL);
        }
        water_subtract.setSoundEffectsEnabled(false);

        // Mirrors the add listener but only deletes, animates and plays the button sound; it
        // leaves rewards and notifications untouched.
        water_subtract.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drink.subtractGlass();
                AnimationUtils.loadAnimation(drink.getActivity(), R.anim.scale_big);
                Animation scaleAnimationSmall = AnimationUtils.loadAnimation(drink.getActivity(), R.anim.scale_small);

                drink.getActivity().findViewById(R.id.progress_percentage).startAnimation(scaleAnimationSmall);

                // Set text for the last drink today
                setLastDrink();

                //Add water sound effect
                if (app_sound && myAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    MediaPlayer mp = MediaPlayer.create(drink.getActivity(), R.raw.button);
                    if (mp != null) {
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                if (mp != null) {
                                    mp.release();
                                }
                            }
                        });
                    }
                }
            }
        });

        // Translations longer than 12 characters get the smaller text size, converted from pixels
        // to dp.
        if (this.getResources().getString(R.string.home_daily).length() > 12) {
            TextView textView1 = (TextView) view.findViewById(R.id.daily_goal_text);
            textView1.setTextSize(Util.pxToDp((int) getResources().getDimension(R.dimen.daily_goal_text_size_small), getActivity()));

        }


        if (this.getResources().getString(R.string.serving_size).length() > 12) {
            TextView textView2 = (TextView) view.findViewById(R.id.textView2);
            textView2.setTextSize(Util.pxToDp((int) getResources().getDimension(R.dimen.button_add_substract_text_size_small), getActivity()));

        }

        // Set DATE:
        String currentDateText = Util.getCurrentDate(getActivity(), CurrentDay.getCurrentDay());
        TextView currentDate = (TextView) view.findViewById(R.id.current_date);

        currentDate.setText(currentDateText);

        //Left button
        ImageButton leftButton = (ImageButton) view.findViewById(R.id.left_button);
        if (app_sound) {
            leftButton.setSoundEffectsEnabled(true);
        }

        // Steps CurrentDay back one day and redraws; the right button below steps it forward.
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CurrentDay.subCurrentDay();
                refreshHomeByCurrentDate();

            }
        });

        //Right button
        rightButton = (ImageView) view.findViewById(R.id.right_button);
        rightLinear = (LinearLayout) view.findViewById(R.id.right_linear);
        if (app_sound) {
            rightButton.setSoundEffectsEnabled(true);
        }

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CurrentDay.addCurrentDay();
                refreshHomeByCurrentDate();


            }
        });
        // Same visibility rule as refreshHomeByCurrentDate, applied to the first draw.
        if (CurrentDay.getCurrentDay() == 0) {
            rightLinear.setVisibility(View.GONE);
        } else {
            rightLinear.setVisibility(View.VISIBLE);
        }

        //Serving Size
        servingSize = (ImageButton) view.findViewById(R.id.serving_size);

        if (app_sound) {
            servingSize.setSoundEffectsEnabled(true);
        }

        // Opens the serving-size screen and finishes the host activity, so this fragment is torn
        // down with it.
        servingSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), ServingSize.class);
                startActivityForResult(intent, 0);
                drink.getActivity().finish();
            }
        });

        if (Util.onlyChinese()) {
        }

        //Overlay
        final LinearLayout home_overlay = (LinearLayout) view.findViewById(R.id.home_overlay);
        home_overlay.setSoundEffectsEnabled(app_sound);
        // The click and touch listeners both hide the overlay and store false; the touch listener
        // returns false, so the event still reaches the click listener.
        home_overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                home_overlay.setVisibility(View.GONE);
                Util.setShowOverlay(v.getContext(), false);
            }
        });

        home_overlay.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent motionEvent) {
                home_overlay.setVisibility(View.GONE);
                Util.setShowOverlay(v.getContext(), false);
                return false;
            }
        });

        //Visit graphic view
        progress_percentage = (TextView) view.findViewById(R.id.progress_percentage);

        if (app_sound) {
            progress_percentage.setSoundEffectsEnabled(true);
        }

        // Tapping the percentage moves the pager to page 1.
        progress_percentage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                ViewPager v_m = home.getmViewPager();
                v_m.setCurrentItem(1, true);

            }
        });

        //Show the overlay only while it is enabled
        if (Util.showOverlay(getActivity())) {
            home_overlay.setVisibility(View.VISIBLE);
        } else {
            home_overlay.setVisibility(View.GONE);
            Util.setShowOverlay(getActivity(), false);
        }

        //Set load progress
        calculateProgress();
        view.setBackgroundColor(Util.getBackgroundColor(getActivity()));

        // textView2 is recoloured only for a non-default text colour; the labels below always get
        // Util.getTextColor.
        if (!Util.isDefaultTextColor(getActivity())) {
            ((TextView) view.findViewById(R.id.textView2)).setTextColor(Util.getTextColor(getActivity()));
        }

        ((TextView) view.findViewById(R.id.daily_goal_text)).setTextColor(Util.getTextColor(getActivity()));
        ((TextView) view.findViewById(R.id.current_date)).setTextColor(Util.getTextColor(getActivity()));
        ((TextView) view.findViewById(R.id.serving_size_drink_string)).setTextColor(Util.getTextColor(getActivity()));
        ((TextView) view.findViewById(R.id.serving_size_empty_string)).setTextColor(Util.getTextColor(getActivity()));
        ((TextView) view.findViewById(R.id.progress_percentage)).setTextColor(Util.getTextColor(getActivity()));
        ((TextView) view.findViewById(R.id.water_counter)).setTextColor(Util.getTextColor(getActivity()));
        ((TextView) view.findViewById(R.id.seventy)).setTextColor(Util.getTextColor(getActivity()));


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the date, last drink and progress on every resume, so entries made while the
        // screen was away are shown.
        refreshHomeByCurrentDate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener; otherwise attaching fails with a
     * ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Only stores the flag; onCreateView decides the overlay's visibility from Util.showOverlay.
     */
    public void setShowOverlay(Boolean showOverlay) {
        this.showOverlay = showOverlay;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
