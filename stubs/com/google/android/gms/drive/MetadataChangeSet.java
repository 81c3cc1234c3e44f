// Stand-in for Play services' MetadataChangeSet: the metadata a new file is created with; its Builder holds the bundle, and custom properties that are never set here.
package com.google.android.gms.drive;

import java.util.Map;

public class MetadataChangeSet {
    final MetadataBundle bundle;

    public MetadataChangeSet(MetadataBundle bundle) {
        this.bundle = bundle;
    }

    public static class Builder {
        public final MetadataBundle bundle = new MetadataBundle();
        public CustomProperties customProperties;

        public interface CustomProperties {
            Map<String, String> asMap();
        }
    }
}
