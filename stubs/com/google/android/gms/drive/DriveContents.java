// Stand-in for Play services' DriveContents: the streams of a file in the Drive folder.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    final File file;
    private final InputStream input;

    DriveContents(File file, InputStream input) {
        this.file = file;
        this.input = input;
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() throws IOException {
        return new FileOutputStream(file);
    }
}
