/*
 * Dismisses the overlay on click and stores that it should not show again. The first time, it also
 * opens the cards dialog at index 0 and marks it shown.
 */
package com.mirebex.waterapp.pro;

import android.view.View;
import android.widget.LinearLayout;

final class HideOverlayClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final LinearLayout layout;
    final Home home;

    HideOverlayClickListener(HomeFragment homeFragment, LinearLayout layout, Home home) {
        this.fragment = homeFragment;
        this.layout = layout;
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        layout.setVisibility(View.GONE);
        HydrationHelper.setShowOverlay(v.getContext(), false);
        if (HydrationHelper.isFirstShowPet(home)) {
            HydrationHelper.showCardsDialog(home, 0);
            HydrationHelper.markPetShown(home);
        }
    }
}
