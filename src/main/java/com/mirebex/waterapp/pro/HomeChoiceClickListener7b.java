package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 7 and the choice fixed at construction to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener7b implements View.OnClickListener {
    final int choice;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener7b(Home home, int i, Dialog dialog) {
        this.home = home;
        this.choice = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 7, this.choice);
        this.dialog.dismiss();
    }
}
