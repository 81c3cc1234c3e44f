/*
 * Forwards each click on its view to Reward.onRewardViewClick, passing the clicked view unchanged.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class AlternateRewardClickListener implements View.OnClickListener {
    final Reward reward;

    AlternateRewardClickListener(Reward reward) {
        this.reward = reward;

    }

    @Override
    public void onClick(View v) {
        reward.onRewardViewClick(v);
    }
}
