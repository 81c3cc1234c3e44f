// Stand-in for Play services' DriveApi and its results: the Drive is a folder under the app's files dir.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;

/**
 * Stores files in a drive folder under the app's files dir rather than on Google Drive, and
 * newDriveContents creates the file at once, before any write.
 */
public class DriveApi {
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        try {
            return contents(new Status(0, null), new DriveContents(File.createTempFile("file", "", folder(client)), null));
        } catch (IOException e) {
            return contents(new Status(8, e.toString()), null);
        }
    }

    public DriveFile getFile(GoogleApiClient client, DriveId id) {
        return new DriveFile(new File(folder(client), id.name));
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(folder(client));
    }

    private static File folder(GoogleApiClient client) {
        File folder = new File(client.context.getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }

    static PendingResult<DriveContentsResult> contents(Status status, DriveContents contents) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DriveContents getDriveContents() {
                return contents;
            }
        });
    }

    public interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    public interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();
    }
}
