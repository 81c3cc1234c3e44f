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
        builder.a.b(SearchableField.TITLE, "Backup-Aqualert");
        builder.a.b(SearchableField.MIME_TYPE, "text/plain");
        builder.a.b(SearchableField.STARRED, true);
        // builder.b is added only when it has been set.
        if (builder.b != null) {
            builder.a.b(mi.c, builder.b.a());
        }
        // Built from builder.a only after every value above is stored.
        com.google.android.gms.drive.MetadataChangeSet changeSet = new com.google.android.gms.drive.MetadataChangeSet(builder.a);
        Drive.DriveApi.getRootFolder(this.parent.activity.apiClient).createFile(this.parent.activity.apiClient, changeSet, this.contents).setResultCallback(this.parent.activity.fileCallback);
    }
}
