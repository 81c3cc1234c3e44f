package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 1 and the page to reopen Home on to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener1b implements View.OnClickListener {
    final int current;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener1b(Home home, int current, Dialog dialog) {
        this.home = home;
        this.current = current;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 1, this.current);
        this.dialog.dismiss();
    }
}
