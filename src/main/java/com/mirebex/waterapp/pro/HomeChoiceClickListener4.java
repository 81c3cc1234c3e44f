package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 4 and the page to reopen Home on to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener4 implements View.OnClickListener {
    final int current;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener4(Home home, int current, Dialog dialog) {
        this.home = home;
        this.current = current;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 4, this.current);
        this.dialog.dismiss();
    }
}
