/*
 * Handles the Drive query for a restore: with a match, it opens the first file and passes its
 * contents to home.contentsCallback; otherwise it shows the restore error.
 */
package com.mirebex.waterapp.pro;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.internal.mi;

final class RestoreQueryCallback implements com.google.android.gms.common.api.ResultCallback {
  final Home home;


  RestoreQueryCallback(Home home) {
    this.home = home;
  }


  @Override
  public final void onResult(com.google.android.gms.common.api.Result result) {
    com.google.android.gms.drive.DriveApi.MetadataBufferResult queryResult = (com.google.android.gms.drive.DriveApi.MetadataBufferResult) result;

    if (!queryResult.getStatus().isSuccess() || queryResult.getMetadataBuffer().getCount() == 0) {
      // The dialog and message are skipped once Home is no longer alive.
      if (HydrationHelper.isActivityAlive(home.self)) {
        home.syncDialog.dismiss();
        home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
      }
    } else {
      DriveId driveId = queryResult.getMetadataBuffer().get(0).get(mi.a);
      // Only the first match is used; the buffer is released after its id is read.
      queryResult.getMetadataBuffer().release();
      Drive.DriveApi.getFile(
          home.driveClient,
          driveId
      ).open(home.driveClient).setResultCallback(home.contentsCallback);
    }
  }
}
