/*
 * Switches the stored Home activity to page 1 on click.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class ShowPageOneClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Home home;

    ShowPageOneClickListener(HomeFragment homeFragment, Home home) {
        this.fragment = homeFragment;
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        home.showPage(1);
    }
}
