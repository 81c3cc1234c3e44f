/*
 * Shows one earned reward, chosen by the "current_reward" intent extra. The reward index selects
 * the name and icon, and index mod 3 selects one of three groups. Each group has a key, a
 * description array and an action-text array. Up to four app rows are set up per group, and any
 * row with a null package name is hidden. The static helpers do the work for the click paths:
 * opening Home, opening an app page or store, and claiming the reward with an optional sound. The
 * instance methods forward to these helpers, passing this activity.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

public class Reward extends Activity {

    /**
     * Parallel arrays indexed by app slot 0 to 3, holding the icon, title and button view ids of
     * each row.
     */
    final int[] appIconIds = {R.id.reward_app_icon_1, R.id.reward_app_icon_2,
            R.id.reward_app_icon_3, R.id.reward_app_icon_4
    };

    final int[] appTitleIds = {R.id.reward_app_title_1, R.id.reward_app_title_2,
            R.id.reward_app_title_3, R.id.reward_app_title_4
    };

    final int[] appButtonIds = {R.id.reward_app_1, R.id.reward_app_2,
            R.id.reward_app_3, R.id.reward_app_4
    };

    /**
     * Indexed by group (0 build_muscle, 1 eat_healthy, 2 improve_cardio). onCreate overwrites
     * slots 0 and 1 with the paid arrays. The array is a per-instance field, so the change lasts
     * only for this activity.
     */
    final int[] actionArrayIds = {R.array.reward_action_build_muscle,
            R.array.reward_action_eat_healthy, R.array.reward_action_improve_cardio
    };

    final int[] textArrayIds = {R.array.reward_text_build_muscle,
            R.array.reward_text_eat_healthy, R.array.reward_text_improve_cardio
    };

    /**
     * Indexed by [group][slot]. A null package name hides that slot's button in onCreate.
     * iconResIds and labelResIds use the same indexing and are read only for non-null slots.
     */
    final String[][] packageNames = new String[3][4];
    final int[][] iconResIds = new int[3][4];
    final int[][] labelResIds = new int[3][4];
    /**
     * Group keys passed to isRewardNew and setRewardNew, in the same group order as actionArrayIds
     * and textArrayIds.
     */
    final String[] rewardKeys = {"build_muscle",
            "eat_healthy", "improve_cardio"};
    private int counter = 0;

    // Opens the suggested app of the given reward group
    static void openRewardApp(Reward reward, Context context, int group, int index) {
        // Group 0 opens the page of the package at [0][index]. Group 1 opens the store whatever
        // the index. Group 2 does nothing.
        if (group == 0) {
            HydrationHelper.openAppPage(context, reward.packageNames[group][index]);
        } else if (group == 1) {
            HydrationHelper.openIEatWellStore(context);
        }
    }

    // Plays the congratulation sound when allowed and stores the reward
    static void claimReward(Reward reward, Context context, String rewardValue, int rewardIndex) {
        AudioManager audioManager = (AudioManager) reward.getSystemService(Context.AUDIO_SERVICE);
        // Sound plays only when "app_sound" is true (default true) and the ringer is not silent.
        // Vibrate mode therefore still plays it.
        if (Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(reward).getBoolean("app_sound", true))
                && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            MediaPlayer player = MediaPlayer.create(context, R.raw.congratulation);
            // MediaPlayer.create returns null when the resource cannot be prepared, so the sound
            // is skipped in that case.
            if (player != null) {
                player.start();
                player.setOnCompletionListener(new ReleasePlayerOnCompletionListener(reward));
            }
        }
        // Both reward flags are written whether or not a sound was played.
        HydrationHelper.setBooleanPrefTrue(context, rewardValue);
        HydrationHelper.setRewardWon(context, rewardIndex);
    }

    // Goes back to the home screen and closes this one
    static void openHome(Reward reward, View view) {
        // Home receives welcome=false, showMessage=false and the rewards page index as "current".
        // finish then removes this screen so Back does not return to it.
        Intent intent = new Intent(view.getContext(), Home.class);
        intent.putExtra("welcome", false);
        intent.putExtra("showMessage", false);
        intent.putExtra("current", HydrationHelper.getRewardsPageIndex());
        reward.startActivityForResult(intent, 0);
        reward.finish();
    }

    void onRewardViewClick(View view) {
        openHome(this, view);
    }

    void onRewardAmountClick(Context context, int group, int index) {
        openRewardApp(this, context, group, index);
    }

    void onRewardItemClick(Context context, String rewardValue, Integer rewardIndex) {
        claimReward(this, context, rewardValue, rewardIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        // Defaults to "en_EN" when unset. It is used only to pick the reward icon resource.
        String language = sharedPreferences.getString("language", "en_EN");

        findViewById(R.id.card_container_apps).setVisibility(View.GONE);

        // Use the paid action texts
        actionArrayIds[0] = R.array.reward_action_build_muscle_paid;
        actionArrayIds[1] = R.array.reward_action_eat_healthy_paid;

        // Get current reward to show from intent
        Intent intent = getIntent();
        // Defaults to 3 when the extra is missing, and 3 % 3 = 0 gives group build_muscle. The
        // value indexes rewards_name, so that array needs more entries than the largest index.
        Integer currentReward = intent.getIntExtra("current_reward", 3);
        String[] rewardsValues = getResources().getStringArray(R.array.rewards_values);

        // Set white background
        findViewById(R.id.reward_id).setBackgroundColor(
                getResources().getColor(R.color.white));

        // Set title background
        findViewById(R.id.title_linear).setBackgroundColor(
                HydrationHelper.getBackgroundColor(this));

        // Set background of reward description container
        findViewById(R.id.reward_description_container).setBackgroundColor(
                HydrationHelper.getBackgroundColor(this));

        // Set name of reward
        TextView textView = (TextView) findViewById(R.id.reward_title);
        textView.setText(getResources().getStringArray(R.array.rewards_name)[currentReward]);
        textView.setTextColor(HydrationHelper.getTextColor(this));

        // Set button close click listener
        findViewById(R.id.button_close).setOnClickListener(
                new RewardClickListener(this));

        // Set background of the image reward
        findViewById(R.id.reward_icon).setBackground(
                getResources().getDrawable(HydrationHelper
                                .getRewardIconRes(currentReward, language)
                )
        );

        // Rewards cycle through the three groups, for example reward 4 gives 4 % 3 = 1, which is
        // eat_healthy. That index picks its key, text array and action array.
        int currentGroupReward = currentReward % 3;
        boolean rewardNew = HydrationHelper
                .isRewardNew(this, rewardKeys[currentGroupReward]);

        // setRewardNew runs only when isRewardNew returns false. The read value is not used after
        // this check.
        if (!rewardNew)
            HydrationHelper.setRewardNew(this, rewardKeys[currentGroupReward]);

        // Get text description for this type of reward.
        String[] rewardTexts = getResources()
                .getStringArray(textArrayIds[currentGroupReward]);

        textView = (TextView) findViewById(R.id.reward_description);
        // Only the first entry of the group's description array is shown.
        textView.setText(rewardTexts[0]);
        textView.setTextColor(HydrationHelper.getTextColor(this));

        // Set apps
        for (int i = 0; i < appIconIds.length; i++) {
            // A slot is filled only when a package name exists for this group. Otherwise the else
            // branch hides its button.
            if (packageNames[currentGroupReward][i] != null) {
                findViewById(appIconIds[i])
                        .setBackground(getResources()
                                .getDrawable(iconResIds[currentGroupReward][i]));

                textView = (TextView) findViewById(appTitleIds[i]);
                textView.setText(getString(R.string.install) + " " +
                                getString(labelResIds[currentGroupReward][i])
                );

                // The listener carries group and slot, which openRewardApp uses to index
                // packageNames.
                findViewById(appButtonIds[i]).setOnClickListener(
                        new RewardAmountClickListener(this, this,
                                currentGroupReward, i)
                );
            }
            // Do not show this app
            else {
                findViewById(appButtonIds[i])
                        .setVisibility(View.GONE);
            }
        }

        // Set apps button text
        String[] actions = null;
        // The chosen action array needs at least three entries. Index 0 labels the "doing" text
        // and index 2 labels "not now". Index 1 is not used because the "using" view is hidden.
        actions = getResources().getStringArray(
                actionArrayIds[currentGroupReward]);

        TextView giveInDoingTextView = (TextView) findViewById(R.id.reward_give_im_doing);
        giveInDoingTextView.setText(actions[0]);

        // Gets the full rewards_values array plus the reward index to claim.
        giveInDoingTextView.setOnClickListener(new RewardItemClickListener(this,
                this, rewardsValues, currentReward));

        TextView giveInUsingTextView = (TextView) findViewById(R.id.reward_give_im_using);
        giveInUsingTextView.setVisibility(View.GONE);

        TextView notNowTextView = (TextView) findViewById(R.id.reward_not_now);
        notNowTextView.setText(actions[2]);

        // The "not now" text gets its own listener, separate from the close button's.
        notNowTextView.setOnClickListener(new AlternateRewardClickListener(this));

    }
}
