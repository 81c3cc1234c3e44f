/*
 * Passes the rate at the fixed position, with that position, to Reward.onRewardItemClick, then
 * also calls onRewardViewClick with the clicked view; position must index into rates.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.view.View;

final class RewardItemClickListener implements View.OnClickListener {
    final Reward reward;
    final Context context;
    final String[] rates;
    final Integer position;

    RewardItemClickListener(Reward reward, Context context, String[] rates, Integer position) {
        this.reward = reward;
        this.context = context;
        this.rates = rates;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        reward.onRewardItemClick(context, rates[position], position);
        reward.onRewardViewClick(v);
    }
}
