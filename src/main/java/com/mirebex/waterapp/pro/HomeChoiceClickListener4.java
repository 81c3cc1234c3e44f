package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

/**
 * Passes 4 and the choice fixed at construction to applyBackground, then dismisses the dialog.
 */
final class HomeChoiceClickListener4 implements View.OnClickListener {
    final int choice;
    final Dialog dialog;
    final Home home;

    HomeChoiceClickListener4(Home home, int i, Dialog dialog) {
        this.home = home;
        this.choice = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HydrationHelper.applyBackground(this.home, 4, this.choice);
        this.dialog.dismiss();
    }
}
