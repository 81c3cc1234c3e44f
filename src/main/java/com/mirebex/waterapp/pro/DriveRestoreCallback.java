/*
 * Receives the result of opening a Drive backup file and restores app settings from it. A failed
 * status, or any exception while reading, dismisses the progress dialog and shows the same error
 * message, but only while Home is still alive. On success the file is read as one Java-serialized
 * Object[] and handed to HydrationHelper.restoreSettings. Home is then finished and started again
 * with a flag asking it to report the restore. RestoreConfirmListener creates the syncDialog this
 * class dismisses, so it must exist before this callback runs.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

final class DriveRestoreCallback implements com.google.android.gms.common.api.ResultCallback {
  final Home home;


  DriveRestoreCallback(Home home) {
    this.home = home;
  }


  @Override
  public final void onResult(com.google.android.gms.common.api.Result result) {
    // The cast assumes the callback was registered for a Drive contents request; any other Result
    // type throws ClassCastException here.
    com.google.android.gms.drive.DriveApi.DriveContentsResult driveContentsResult = (com.google.android.gms.drive.DriveApi.DriveContentsResult) result;

    if (!driveContentsResult.getStatus().isSuccess()) {
      // The liveness check guards every touch of the dialog and message UI, so nothing is shown on
      // an activity that is already finishing.
      if (HydrationHelper.isActivityAlive(home.self)) {
        home.syncDialog.dismiss();
        home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
      }
    } else {
      InputStream inputStream = driveContentsResult.getDriveContents().getInputStream();
      try {
        ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
        // the backup is stored as a serialized object array
        Object[] data = (Object[]) objectInputStream.readObject();
        objectInputStream.close();

        // The whole array is passed on unchanged; its layout is defined by restoreSettings and the
        // code that wrote the backup.
        HydrationHelper.restoreSettings(home.self, data);

        if (HydrationHelper.isActivityAlive(home.self)) {
          home.syncDialog.dismiss();
        }

        // Finishing before starting a fresh Home makes the restored settings load on a new
        // instance. The extra tells that instance to show the restore message.
        home.self.finish();
        Intent refresh = new Intent(home.self, Home.class);
        refresh.putExtra("showMessageRestoreBackup", true);
        home.startActivity(refresh);
      } catch (IOException e) {
        if (HydrationHelper.isActivityAlive(home.self)) {
          home.syncDialog.dismiss();
          home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
        }
      } catch (ClassNotFoundException e) {
        if (HydrationHelper.isActivityAlive(home.self)) {
          home.syncDialog.dismiss();
          home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
        }
      } catch (Exception e) {
        if (HydrationHelper.isActivityAlive(home.self)) {
          home.syncDialog.dismiss();
          home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
        }
      }
    }
  }
}
