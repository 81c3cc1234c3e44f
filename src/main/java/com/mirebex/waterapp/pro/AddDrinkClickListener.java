/*
 * Handles a tap on the add-drink control. It runs the one-time schema update if needed, stores an
 * entry sized from the current serving size and percentage, and refreshes the fragment. It reacts
 * to the new total with a goal or over-intake dialog, then animates the progress view and plays a
 * sound when allowed. Finally it clears a notification and checks reward progress, changing page
 * and background when a reward is reached.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.SwipeGuard;

final class AddDrinkClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final HomeFragment fragment;
    final Boolean soundEnabled;
    final SharedPreferences preferences;

    AddDrinkClickListener(HomeFragment homeFragment, HomeFragment fragment, Boolean soundEnabled, SharedPreferences preferences) {
        this.homeFragment = homeFragment;
        this.fragment = fragment;
        this.soundEnabled = soundEnabled;
        this.preferences = preferences;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onClick(View v) {
        // Check if database was updated
        if (!HydrationHelper.isDatabaseUpdated(homeFragment.rootView.getContext())) {
            DatabaseHelper dbHelper = new DatabaseHelper(homeFragment.rootView.getContext());
            HydrationHelper.setUpdateBd(homeFragment.rootView.getContext(), true);
            dbHelper.fixSchema();
        }
        homeFragment.refreshProgress();


        //Check rewards
        double currentIntake = homeFragment.currentIntake;

        // Store the drink for the selected day
        DatabaseHelper entryDb = new DatabaseHelper(fragment.getActivity());
        Float servingSizeValue = HydrationHelper.getServingSize(fragment.getActivity());
        Float drinkPercentage = HydrationHelper.getPercentage(fragment.getActivity());
        Integer drinkType = HydrationHelper.getDrinkType(fragment.getActivity());
        // The stored quantity is the serving size scaled by the percentage: 250 with 0.5 stores
        // 125, while 250 is kept as serving size. The counter is added to today's date as a day
        // offset.
        entryDb.insertEntry(servingSizeValue * drinkPercentage, SwipeGuard.getCounter(), servingSizeValue, drinkType);
        // Only an entry for the current day, offset 0, reschedules the reminder alarm.
        if (SwipeGuard.getCounter() == 0) {
            HydrationHelper.scheduleAlarm(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()), fragment.getActivity(), null);
        }
        fragment.refreshProgress();
        fragment.refreshTodayList();

        int currentRingerMode = fragment.audioManager.getRingerMode();
        // Fires only when this drink crossed the goal: with goal 2000, new total 2100 and a 250
        // drink, the previous 1850 was below 2000. Otherwise the alert shows once the total
        // reaches 1.75 times the goal, 3500 for a 2000 goal.
        if (fragment.currentIntake - servingSizeValue * drinkPercentage < fragment.dailyGoal && fragment.currentIntake >= fragment.dailyGoal) {
            // Accomplished the daily goal
            String text = HydrationHelper.getRandomMessage(fragment.getActivity(), "end");
            HydrationHelper.showMessageDialog(fragment.getActivity(), text, "congratulation", currentRingerMode);
        } else if (fragment.currentIntake >= fragment.dailyGoal * 1.75) {
            // Hydration alert
            String text = HydrationHelper.getRandomMessage(fragment.getActivity(), "alert");
            HydrationHelper.showMessageDialog(fragment.getActivity(), text, "alert", currentRingerMode);
        }

        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_small);
        View imgView = fragment.getActivity().findViewById(R.id.progress_percentage);
        imgView.startAnimation(animation);

        // MediaPlayer.create returns null when the sound cannot be prepared, hence the check; the
        // listener releases the player once playback ends.
        if (soundEnabled && homeFragment.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            MediaPlayer mp = MediaPlayer.create(fragment.getActivity(), R.raw.drink);
            if (mp != null) {
                mp.start();
                mp.setOnCompletionListener(new SoundCompletionListener(this));
            }

        }

        NotificationManager notificationManager =
                (NotificationManager) fragment.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted with id 1, if it is showing.
        notificationManager.cancel(1);

        // Check rewards


        String currentLanguage = preferences.getString("language", "en_EN");
        //Validate rewards text array
        Resources localRes = this.homeFragment.getResources();
        int[] rewards_days = localRes.getIntArray(R.array.rewards_days);
        String[] rewars_values = localRes.getStringArray(R.array.rewards_values);
        // The fourth slot is dropped from both arrays together, so days and values stay
        // index-aligned.
        if (!HydrationHelper.isSupportedLanguage(currentLanguage)) {
            rewards_days = HydrationHelper.withoutSlotFour(rewards_days);
            rewars_values = HydrationHelper.withoutSlotFourStrings(rewars_values);
        }
        // Only element 0, the reward flag, is read here.
        Object[] reward_results = HydrationHelper.checkRewardProgress(this.homeFragment.rootView.getContext(), rewards_days);
        Boolean reward_achieved = (Boolean) reward_results[0];
        Home activity = (Home) fragment.getActivity();

        activity.refreshHeader();
        if (reward_achieved && currentIntake <= 0) {
            //Play sound to announce reward
            if (soundEnabled && homeFragment.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                MediaPlayer win = MediaPlayer.create(fragment.getActivity(), R.raw.congratulation);
                if (win != null) {
                    win.start();
                    win.setOnCompletionListener(new CongratsCompletionListener(this));
                }
            }
            Home home = (Home) this.homeFragment.getActivity();
            // Opens the page given by HydrationHelper.getArabicAltIndex() and repaints the window
            // background with the color HydrationHelper returns.
            home.showPage(HydrationHelper.getArabicAltIndex());
            this.homeFragment.getActivity().getWindow().getDecorView().setBackgroundColor(HydrationHelper.getBackgroundColor(this.homeFragment.getActivity()));
        }
    }
}
