/*
 * Handles the reply to a request for new Drive contents. On success it starts a BackupUploadThread
 * with those contents, and that thread writes and commits the backup. On failure it dismisses the
 * progress dialog and shows the backup error message, but only while the activity is alive.
 */
package com.mirebex.waterapp.pro;

final class BackupContentsCallback implements com.google.android.gms.common.api.ResultCallback {
    final StoreSignInActivity activity;

    BackupContentsCallback(StoreSignInActivity storeSignInActivity) {
        this.activity = storeSignInActivity;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result result) {
        // A Result of any other type would make this cast throw ClassCastException.
        com.google.android.gms.drive.DriveApi.DriveContentsResult contentsResult = (com.google.android.gms.drive.DriveApi.DriveContentsResult) result;
        if (contentsResult.getStatus().isSuccess()) {
            // The upload runs off the callback thread, and the thread later reports through the
            // activity's fileCallback.
            new BackupUploadThread(this, contentsResult.getDriveContents()).start();
        } else if (HydrationHelper.isActivityAlive(this.activity.self)) {
            this.activity.progressDialog.dismiss();
            this.activity.showMessage(this.activity.getResources().getString(R.string.backup_data_error), this.activity.getResources().getString(R.string.save_data));
        }
    }
}
