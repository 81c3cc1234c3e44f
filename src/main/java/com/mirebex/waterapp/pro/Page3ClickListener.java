/*
 * Switches the hosting Home activity to page 3 on click; the fragment must be attached to a Home
 * activity for the cast to succeed.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class Page3ClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    Page3ClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        Home activity = (Home) fragment.getActivity();
        activity.showPage(3);
    }
}
