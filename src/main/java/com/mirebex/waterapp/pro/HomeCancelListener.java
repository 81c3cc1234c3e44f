/*
 * Handles cancelling the Fit dialog: disconnects the Fit client, then shows and at once dismisses
 * the sign-in dialog, so it ends up closed either way.
 */
package com.mirebex.waterapp.pro;

import android.content.DialogInterface;

public final class HomeCancelListener implements DialogInterface.OnCancelListener {
  final Home home;


  public HomeCancelListener(Home homeFrom) {
    this.home = homeFrom;
  }


  @Override
  public final void onCancel(DialogInterface arg0) {
    this.home.googleFitHelper.client.disconnect();
    this.home.signInDialog.show();
    this.home.signInDialog.dismiss();
  }
}
