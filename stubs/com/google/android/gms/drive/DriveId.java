// Stand-in for Play services' DriveId: names a file in the Drive folder.
package com.google.android.gms.drive;

public class DriveId {
    final String name;

    DriveId(String name) {
        this.name = name;
    }
}
