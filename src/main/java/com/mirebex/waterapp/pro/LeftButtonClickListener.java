package com.mirebex.waterapp.pro;

import android.view.View;

import com.mirebex.waterapp.pro.util.SwipeGuard;

/**
 * onClick event handler for the left button.
 */
final class LeftButtonClickListener implements View.OnClickListener {

    /**
     * Outer class hook.
     */
    final HomeFragment fragment;

    LeftButtonClickListener(final HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    /**
     * decrements the counter, updates the subtitle and triggers a list refresh.
     * @param v the clicked view
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     *
     */
    @Override
    public final void onClick(final View v) {
        final HomeFragment outerClass = fragment;
        fragment.getActivity();
        // Decrement before both refreshes, since they read the counter to pick the day.
        // refreshDate shows the right arrow once off today.
        SwipeGuard.decrementCounter();
        outerClass.refreshDate();
        outerClass.refreshTodayList();
    }
}
