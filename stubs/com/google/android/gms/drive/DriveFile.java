// Stand-in for Play services' DriveFile: opens a stored file's contents for reading.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Opens only for reading and takes no open mode, unlike Play services' DriveFile.open.
 */
public class DriveFile {
    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client) {
        try {
            return DriveApi.contents(new Status(0, null), new DriveContents(file, new FileInputStream(file)));
        } catch (FileNotFoundException e) {
            return DriveApi.contents(new Status(8, "File not found: " + file.getName()), null);
        }
    }
}
