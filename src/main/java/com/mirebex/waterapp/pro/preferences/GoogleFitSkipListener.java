/*
 * Handles the skip button of the Google Fit dialog by storing the active flag as false, closing
 * the dialog and unchecking the enable box held by the toggle listener.
 */
package com.mirebex.waterapp.pro.preferences;

import android.app.Dialog;
import android.view.View;

import com.mirebex.waterapp.pro.HydrationHelper;

final class GoogleFitSkipListener implements View.OnClickListener {
    GoogleFitSkipListener(GoogleFitToggleListener toggleListener, Dialog dialog) {
        owner = toggleListener;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        HydrationHelper.setGoogleFitActive(owner.home, Boolean.valueOf(false));
        dialog.dismiss();
        owner.enableCheck.setChecked(false);
    }

    final GoogleFitToggleListener owner;
    final Dialog dialog;
}
