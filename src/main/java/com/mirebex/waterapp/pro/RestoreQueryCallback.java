package com.mirebex.waterapp.pro;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.a;
import com.google.android.gms.internal.mi;

final class RestoreQueryCallback implements com.google.android.gms.common.api.ResultCallback {
  final Home home;


  RestoreQueryCallback(Home home) {
    this.home = home;
  }


  @Override
  public final void onResult(com.google.android.gms.common.api.Result result) {
    com.google.android.gms.drive.h queryResult = (com.google.android.gms.drive.h) result;

    if (!queryResult.getStatus().isSuccess() || queryResult.c().getCount() == 0) {
      if (HydrationHelper.isActivityAlive(home.self)) {
        home.syncDialog.dismiss();
        home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
      }
    } else {
      DriveId driveId = queryResult.c().b(0).a(mi.a);
      queryResult.c().release();
      a.h.a(
          home.driveClient,
          driveId
      ).a(home.driveClient).setResultCallback(home.contentsCallback);
    }
  }
}
