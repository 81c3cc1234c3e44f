package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 1 and the choice fixed at construction to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener1b implements View.OnClickListener {
    final int choice;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener1b(Home home, int i, Dialog dialog) {
        this.home = home;
        this.choice = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 1, this.choice);
        this.dialog.dismiss();
    }
}
