package com.mirebex.waterapp.pro;

import android.view.View;

import com.mirebex.waterapp.pro.util.SwipeGuard;

/**
 * onClick event handler for the right button.
 */
final class RightButtonClickListener implements View.OnClickListener {

    /**
     * Outer class hook.
     */
    final HomeFragment fragment;

    RightButtonClickListener(final HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    /**
     * increments the counter, updates the subtitle and triggers a list refresh.
     * @param v the clicked view
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     *
     */
    @Override
    public final void onClick(final View v) {
        final HomeFragment outerClass = fragment;
        fragment.getActivity();
        // Increment first, since both refreshes read the counter. On reaching 0, refreshDate hides
        // this button, so the view cannot move past today.
        SwipeGuard.incrementCounter();
        outerClass.refreshDate();
        outerClass.refreshTodayList();
    }
}
