/*
 * Closes the StoreSignInActivity when a dialog button is clicked, first logging the dismissal
 * under the SignInActivity tag. The dialog and the button index are ignored.
 */
package com.mirebex.waterapp.pro;

import android.content.DialogInterface;
import android.util.Log;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final StoreSignInActivity activity;

    FinishOnClickListener(StoreSignInActivity storeSignInActivity) {
        this.activity = storeSignInActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Log.d("SignInActivity", "dismiss dialog");
        this.activity.finish();
    }
}
