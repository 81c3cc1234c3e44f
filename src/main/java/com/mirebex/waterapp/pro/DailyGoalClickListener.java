package com.mirebex.waterapp.pro;

import android.view.View;

/**
 * Click listener on the daily goal button.
 */
final class DailyGoalClickListener implements View.OnClickListener {

    /**
     * Outer class hook.
     */
    final HomeFragment fragment;
    final Home home;

    /**
     * Both references are stored as given; a click calls the activity's resetPage, so it must not
     * be null.
     */
    DailyGoalClickListener(final HomeFragment homeFragment, final Home homeActivity) {
        fragment = homeFragment;
        this.home = homeActivity;
    }

    /**
     * Leads to the reset page.
     * @param v the clicked view.
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        home.resetPage();
    }
}
