/*
 * Same dismissal as the click listener, but on any touch. It hides the overlay, stores the flag
 * and shows the cards dialog the first time. Returning false leaves the event unconsumed, so other
 * handlers still receive it.
 */
package com.mirebex.waterapp.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class HideOverlayTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;
    final LinearLayout layout;
    final Home home;

    HideOverlayTouchListener(HomeFragment homeFragment, LinearLayout layout, Home home) {
        this.fragment = homeFragment;
        this.layout = layout;
        this.home = home;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        layout.setVisibility(View.GONE);
        HydrationHelper.setShowOverlay(v.getContext(), false);
        if (HydrationHelper.isFirstShowPet(home)) {
            HydrationHelper.showCardsDialog(home, 0);
            HydrationHelper.markPetShown(home);
        }
        return false;
    }
}
