/*
 * Builds the rewards grid from three index-aligned resource arrays and per-reward counter
 * preferences, then checks stored reward flags to update the header. onCreateView reads the
 * language preference and drops slot four of each array when that language is not supported. It
 * turns each entry into a RewardItem according to its counter and hands the array to
 * RewardsAdapter, with RewardGridClickListener handling taps. The package-visible rewards field
 * holds the built items after onCreateView. onResume re-enables the SwipeGuard reset each time the
 * fragment resumes.
 */
package com.mirebex.waterapp.pro;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mirebex.waterapp.pro.util.RewardItem;
import com.mirebex.waterapp.pro.util.RewardsAdapter;
import com.mirebex.waterapp.pro.util.SwipeGuard;

public final class RewardsFragment extends Fragment {

    private View rootView = null;
    private GridView gridView;
    private int columnCount = 5;
    RewardItem[] rewards;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back here.
     */
    public static RewardsFragment newInstance(){
        RewardsFragment result = new RewardsFragment();
        Bundle b = new Bundle();
        result.setArguments(b);
        return result;
    }

    public RewardsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("deprecation")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_rewards, container, false);
        gridView = (GridView) rootView.findViewById(R.id.container_list);
        rootView.findViewById(R.id.layout_reward).setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        String language = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("language", "en_EN");
        //get the rewards for a specific language
        int [] rewardDays = getResources().getIntArray(R.array.rewards_days);
        String [] rewardNames = getResources().getStringArray(R.array.rewards_values);
        String [] rewardValues = getResources().getStringArray(R.array.rewards_name);
        // Slot four is removed from all three arrays together so their indices stay aligned. The
        // resulting length sizes rewards and bounds the icon index passed to getRewardIconRes.
        if(!HydrationHelper.isSupportedLanguage(language)){
            rewardDays = HydrationHelper.withoutSlotFour(rewardDays);
            rewardNames = HydrationHelper.withoutSlotFourStrings(rewardNames);
            rewardValues = HydrationHelper.withoutSlotFourStrings(rewardValues);
        }
        rewards = new RewardItem[rewardDays.length];
        // Counts only entries with a non-zero day count and numbers their preference keys. For
        // rewardDays {0, 7, 14}, index 0 reads no key, index 1 reads count_reward_0 and index 2
        // reads count_reward_1.
        int calculatedDays = 0;


        for(int reward_counter = 0; reward_counter < rewardDays.length; reward_counter++){
            // A zero day count gives an item with an empty count, the view_more caption and true
            // as its fifth argument, without reading or consuming a counter key.
            if(rewardDays[reward_counter] == 0){
                rewards[reward_counter] = new RewardItem(
                        getResources().getDrawable(
                                HydrationHelper.getRewardIconRes(reward_counter, language)
                        ),
                        rewardValues[reward_counter],
                        "",
                        getString(R.string.view_more),
                        true,
                        rewardNames[reward_counter]
                );
            }else{
                // Reads this entry's counter, passing its configured day count. A positive result
                // is shown as the number with the days_left caption and false as the flag.
                int days_without = HydrationHelper.getIntPref(getActivity(), "count_reward_"+calculatedDays,rewardDays[reward_counter]);
                //the reward is yet to be received
                if(days_without > 0){
                    rewards[reward_counter] = new RewardItem(
                            getResources().getDrawable(
                                    HydrationHelper.getRewardIconRes(reward_counter,language)
                            ),
                            rewardValues[reward_counter],
                            new Integer(days_without).toString(),
                            getResources().getString(R.string.days_left),
                            false,
                            rewardNames[reward_counter]
                    );
                }else{
                    //check if a next reward exists
                    if(reward_counter < rewardDays.length - 1){
                        // Reads the next key in sequence, passing the next entry's day count.
                        int next_reward = HydrationHelper.getIntPref(getActivity(), "count_reward_"+(calculatedDays + 1 ),rewardDays[reward_counter + 1]);
                        if(next_reward > 0){
                            rewards[reward_counter] = new RewardItem(
                                    getResources().getDrawable(
                                            HydrationHelper.getRewardIconRes(reward_counter,language)
                                    ),
                                    rewardValues[reward_counter],
                                    "",
                                    getString(R.string.rewards_completed),
                                    false,
                                    rewardNames[reward_counter]
                            );
                        }else{
                            rewards[reward_counter] = new RewardItem(
                                    getResources().getDrawable(
                                            HydrationHelper.getRewardIconRes(reward_counter,language)
                                    ),
                                    rewardValues[reward_counter],
                                    "",
                                    getString(R.string.rewards_completed),
                                    true,
                                    rewardNames[reward_counter]
                            );
                        }
                    //this is the last reward
                    }else{
                        rewards[reward_counter] = new RewardItem(
                                getResources().getDrawable(
                                        HydrationHelper.getRewardIconRes(reward_counter,language)
                                ),
                                rewardValues[reward_counter],
                                "",
                                getString(R.string.rewards_completed),
                                false,
                                rewardNames[reward_counter]
                        );
                    }
                }
                // Incremented only in this non-zero branch, which keeps the key numbers dense
                // across non-zero entries.
                calculatedDays++;
            }
        }
        gridView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        gridView.setAdapter(new RewardsAdapter(getActivity(), rewards));
        gridView.setOnItemClickListener(new RewardGridClickListener(this));
        HydrationHelper.setLanguage(getActivity(), language);
        Spannable spannable = new SpannableString(getString(R.string.title_stay_motivated));
        spannable.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(getActivity())), 0, spannable.length(), 0);
        spannable.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.title_size_small)), 0, spannable.length(), 0);
        rootView.findViewById(R.id.layout_reward);

        boolean canDrink = false;
        int i;
        // Stops after the first name whose boolean preference is true, skipping the three names
        // listed below. The loop's increment still runs once after the match before the condition
        // ends it.
        for (i = 0; i < rewardNames.length && !canDrink; i++) {
            if(rewardNames[i].compareTo("build_muscle") != 0 &&
                    rewardNames[i].compareTo("eat_healthy") != 0 &&
                    rewardNames[i].compareTo("improve_cardio") != 0
            ) {
                canDrink = HydrationHelper.getBooleanPref(getActivity(), rewardNames[i]);
            }
        }
        // The host activity must be Home, since the header refresh casts to it.
        if (canDrink) {
            // Because of that extra increment, i - 1 is the matching index. For a match at index 2
            // the loop exits with i = 3, so setRewardWon receives 2. This index counts every name,
            // including zero-day entries.
            HydrationHelper.setRewardWon(getActivity(), i - 1);
            //refresh layout
            ((Home) getActivity()).refreshHeader();
        }

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment restores the SwipeGuard reset.
        SwipeGuard.enableReset();
    }
}
