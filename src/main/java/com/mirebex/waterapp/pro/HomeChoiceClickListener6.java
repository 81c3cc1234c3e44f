package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 6 and the page to reopen Home on to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener6 implements View.OnClickListener {
    final int current;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener6(Home home, int current, Dialog dialog) {
        this.home = home;
        this.current = current;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 6, this.current);
        this.dialog.dismiss();
    }
}
