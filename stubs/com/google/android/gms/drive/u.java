// Stand-in for Play services' MetadataChangeSet.Builder: its bundle, and custom properties that are never set here.
package com.google.android.gms.drive;

import java.util.Map;

public class u {
    public final MetadataBundle a = new MetadataBundle();
    public CustomProperties b;

    public interface CustomProperties {
        Map<String, String> a();
    }
}
