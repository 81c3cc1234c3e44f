// Stand-in for Play services' DriveApi: the Drive is a folder under the app's files dir.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.IOException;

public class DriveApi {
    public PendingResult<g> a(GoogleApiClient client) {
        try {
            return contents(new Status(0, null), new i(File.createTempFile("file", "", folder(client)), null));
        } catch (IOException e) {
            return contents(new Status(8, e.toString()), null);
        }
    }

    public DriveFile a(GoogleApiClient client, DriveId id) {
        return new DriveFile(new File(folder(client), id.name));
    }

    public DriveFolder b(GoogleApiClient client) {
        return new DriveFolder(folder(client));
    }

    private static File folder(GoogleApiClient client) {
        File folder = new File(client.context.getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }

    static PendingResult<g> contents(Status status, i contents) {
        return new PendingResult<g>(new g() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public i c() {
                return contents;
            }
        });
    }
}
