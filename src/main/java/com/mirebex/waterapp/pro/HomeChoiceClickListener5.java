package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 5 and the page to reopen Home on to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener5 implements View.OnClickListener {
    final int current;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener5(Home home, int current, Dialog dialog) {
        this.home = home;
        this.current = current;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 5, this.current);
        this.dialog.dismiss();
    }
}
