package com.mirebex.waterapp.pro;

final class BackupCompleteCallback implements com.google.android.gms.common.api.w {
    final StoreSignInActivity activity;

    BackupCompleteCallback(StoreSignInActivity storeSignInActivity) {
        this.activity = storeSignInActivity;
    }

    @Override
    public final void a(com.google.android.gms.common.api.v result) {
        // Either way, the dialog is closed and a message is shown only if the activity is alive;
        // otherwise the result is dropped.
        if (result.a().b()) {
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
