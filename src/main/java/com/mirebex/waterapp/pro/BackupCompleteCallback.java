/*
 * Reports the outcome of the final backup step on the StoreSignInActivity. On success it dismisses
 * the progress dialog and shows the backup-completed message under the save-data title. On failure
 * it shows the backup error message instead.
 */
package com.mirebex.waterapp.pro;

final class BackupCompleteCallback implements com.google.android.gms.common.api.ResultCallback {
    final StoreSignInActivity activity;

    BackupCompleteCallback(StoreSignInActivity storeSignInActivity) {
        this.activity = storeSignInActivity;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result result) {
        if (result.getStatus().isSuccess()) {
            // The dialog and message are touched only while HydrationHelper.isActivityAlive
            // accepts the activity's self. Otherwise the result is dropped without any feedback.
            if (HydrationHelper.isActivityAlive(this.activity.self)) {
                this.activity.progressDialog.dismiss();
                this.activity.showMessage(this.activity.getResources().getString(R.string.backup_data_completed), this.activity.getResources().getString(R.string.save_data));
                return;
            }
            return;
        }
        if (HydrationHelper.isActivityAlive(this.activity.self)) {
            this.activity.progressDialog.dismiss();
            this.activity.showMessage(this.activity.getResources().getString(R.string.backup_data_error), this.activity.getResources().getString(R.string.save_data));
        }
    }
}
