/*
 * Continues a backup after a sign-in task finishes. When the task succeeded and the activity's
 * apiClient is connected, it requests new Drive contents and passes the result to the activity's
 * contentsCallback. In every other case it dismisses the progress dialog and shows the backup
 * error message.
 */
package com.mirebex.waterapp.pro;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

final class SignInCompleteListener implements OnCompleteListener<Object> {
    final StoreSignInActivity activity;

    SignInCompleteListener(StoreSignInActivity storeSignInActivity) {
        this.activity = storeSignInActivity;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<Object> task) {
        Log.d("SignInActivity", "signInWithCredential:onComplete:" + task.isSuccessful());
        // A failed task logs a warning with its exception and then falls through to the error path
        // below. A successful task with a disconnected client does the same.
        if (!task.isSuccessful()) {
            Log.w("SignInActivity", "signInWithCredential", task.getException());
        } else if (this.activity.apiClient.isConnected()) {
            com.google.android.gms.drive.Drive.DriveApi.newDriveContents(this.activity.apiClient).setResultCallback(this.activity.contentsCallback);
            // Returning here keeps the progress dialog up while the Drive request is pending.
            return;
        }
        this.activity.progressDialog.dismiss();
        this.activity.showMessage(this.activity.getResources().getString(R.string.backup_data_error), this.activity.getResources().getString(R.string.save_data));
    }
}
