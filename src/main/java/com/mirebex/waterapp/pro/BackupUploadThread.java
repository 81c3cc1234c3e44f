package com.mirebex.waterapp.pro;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.internal.mi;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes the full settings object into the contents' stream on a separate thread, then commits with
 * metadata; fileCallback gets the result.
 */
final class BackupUploadThread extends Thread {
    final com.google.android.gms.drive.DriveContents contents;
    final BackupContentsCallback parent;

    BackupUploadThread(BackupContentsCallback contentsCallback, com.google.android.gms.drive.DriveContents contents) {
        this.parent = contentsCallback;
        this.contents = contents;
    }

    @Override
    public final void run() {
        try {
            OutputStream outputStream = this.contents.getOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(HydrationHelper.getFullSettings(this.parent.activity.self));
            // close() flushes the ObjectOutputStream buffer into the underlying stream, so it
            // comes before the commit below.
            objectOutputStream.close();
        } catch (IOException iOException) {
            // After an IOException the error is shown and nothing is committed.
            if (HydrationHelper.isActivityAlive(this.parent.activity.self)) {
                this.parent.activity.progressDialog.dismiss();
                this.parent.activity.showMessage(this.parent.activity.getResources().getString(R.string.backup_data_error), this.parent.activity.getResources().getString(R.string.save_data));
            }
            return;
        }
        // Metadata of the backup file
        com.google.android.gms.drive.MetadataChangeSet.Builder builder = new com.google.android.gms.drive.MetadataChangeSet.Builder();
        builder.bundle.put(SearchableField.TITLE, "Backup-Aqualert");
        builder.bundle.put(SearchableField.MIME_TYPE, "text/plain");
        builder.bundle.put(SearchableField.STARRED, true);
        // builder.customProperties is added only when it has been set.
        if (builder.customProperties != null) {
            builder.bundle.put(mi.c, builder.customProperties.asMap());
        }
        // Built from builder.bundle only after every value above is stored.
        com.google.android.gms.drive.MetadataChangeSet changeSet = new com.google.android.gms.drive.MetadataChangeSet(builder.bundle);
        Drive.DriveApi.getRootFolder(this.parent.activity.apiClient).createFile(this.parent.activity.apiClient, changeSet, this.contents).setResultCallback(this.parent.activity.fileCallback);
    }
}
