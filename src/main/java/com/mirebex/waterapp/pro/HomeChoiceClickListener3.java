package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 3 and the page to reopen Home on to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener3 implements View.OnClickListener {
    final int current;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener3(Home home, int current, Dialog dialog) {
        this.home = home;
        this.current = current;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 3, this.current);
        this.dialog.dismiss();
    }
}
