package com.mirebex.waterapp.pro;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.a;
import com.google.android.gms.internal.mi;

final class DriveUploadCallback implements com.google.android.gms.common.api.w {
  final Home home;


  DriveUploadCallback(Home home) {
    this.home = home;
  }


  @Override
  public final void a(com.google.android.gms.common.api.v result) {
    com.google.android.gms.drive.h driveContentsResult = (com.google.android.gms.drive.h) result;

    if (!driveContentsResult.a().b() || driveContentsResult.c().getCount() == 0) {
      if (HydrationHelper.isActivityAlive(home.self)) {
        home.syncDialog.dismiss();
        home.showMessage(home.getResources().getString(R.string.backup_data_error), home.getResources().getString(R.string.restore_data));
      }
    } else {
      DriveId driveId = driveContentsResult.c().b(0).a(mi.a);
      driveContentsResult.c().release();
      a.h.a(
          home.driveClient,
          driveId
      ).a(home.driveClient).a(home.contentsCallback);
    }
  }
}
