/*
 * Runs when the user confirms a restore. It logs a "Backup" analytics event with Action
 * "RestoreData", then puts a new progress dialog into home.syncDialog, where DriveRestoreCallback
 * later dismisses it. It then disconnects the Drive client if it is connected and connects again,
 * so a fresh connect is always issued.
 */
package com.mirebex.waterapp.pro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {
  final Home home;
  final Context context;


  RestoreConfirmListener(Home home, Context context) {
    this.home = home;
    this.context = context;
  }


  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Bundle bundle = new Bundle();
    bundle.putString("Action", "RestoreData");
    home.analytics.logEvent("Backup", bundle);

    // The dialog is built on the context passed in, not on home. That context must be able to show
    // a window.
    home.syncDialog = new ProgressDialog(context);
    home.syncDialog.setMessage(home.getString(R.string.please_wait_restoring));
    home.syncDialog.show();

    if (home.driveClient.isConnected()) {
      home.driveClient.disconnect();
    }

    home.driveClient.connect();
  }
}
