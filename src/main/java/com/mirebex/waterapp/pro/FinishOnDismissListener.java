/*
 * Closes the StoreSignInActivity whenever the dialog it is attached to is dismissed, by any means.
 * It logs under the SignInActivity tag before calling finish.
 */
package com.mirebex.waterapp.pro;

import android.content.DialogInterface;
import android.util.Log;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final StoreSignInActivity activity;

    FinishOnDismissListener(StoreSignInActivity storeSignInActivity) {
        this.activity = storeSignInActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("SignInActivity", "dismiss dialog");
        this.activity.finish();
    }
}
