/*
 * Handles the connect button of the Google Fit dialog: it logs a Settings analytics event, stores
 * Google Fit as active, shows a please-wait progress dialog on the home activity and starts the
 * connection with a FitHistoryCallback. Cancel and dismiss listeners are attached to that progress
 * dialog. Its dismissal hands control to GoogleFitDismissListener, which reads the stored flag to
 * decide how the weight inputs look.
 */
package com.mirebex.waterapp.pro.preferences;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.mirebex.waterapp.pro.FitHistoryCallback;
import com.mirebex.waterapp.pro.HomeCancelListener;
import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

final class GoogleFitConnectListener implements View.OnClickListener {
    GoogleFitConnectListener(GoogleFitToggleListener toggleListener, Dialog dialog) {
        owner = toggleListener;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        Bundle params = new Bundle();
        params.putString("Action", "GoogleFitConnect");
        owner.owner.analytics.logEvent("Settings", params);
        HydrationHelper.setGoogleFitActive(owner.home, Boolean.valueOf(true));
        owner.home.signInDialog = new ProgressDialog(owner.home);
        owner.home.signInDialog.setMessage(owner.home.getString(R.string.please_wait));
        owner.home.signInDialog.show();
        owner.home.googleFitHelper.connect(new FitHistoryCallback(owner.home, owner.home));
        owner.home.signInDialog.setOnCancelListener(new HomeCancelListener(owner.home));
        owner.home.signInDialog.setOnDismissListener(new GoogleFitDismissListener(this));
    }

    /**
     * owner gives access to Weight, the home activity and the settings widgets; dialog is the
     * Google Fit choice dialog, which the dismiss listener closes.
     */
    final GoogleFitToggleListener owner;
    final Dialog dialog;
}
