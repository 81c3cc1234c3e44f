/*
 * Forwards the context, amount and resource id fixed at construction to
 * Reward.onRewardAmountClick, so each button keeps its own values.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.view.View;

final class RewardAmountClickListener implements View.OnClickListener {
    final Reward reward;
    final Context context;
    final int amount;
    final int uriId;

    RewardAmountClickListener(Reward reward, Context context, int amount, int id) {
        this.reward = reward;
        this.context = context;
        this.amount = amount;
        this.uriId = id;
    }

    @Override
    public void onClick(View v) {
        reward.onRewardAmountClick(context, amount, uriId);
    }
}
