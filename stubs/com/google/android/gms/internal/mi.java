// Stand-in for Play services' table of Drive metadata fields.
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.c;

import java.util.Map;

public class mi {
    public static final c<DriveId> a = new c<>("driveId");
    public static final c<Map<String, String>> c = new c<>("customProperties");
    public static final c<Boolean> E = new c<>("starred");
    public static final c<String> G = new c<>("title");
    public static final c<String> x = new c<>("mimeType");
}
