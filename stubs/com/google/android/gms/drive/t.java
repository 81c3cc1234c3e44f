// Stand-in for Play services' MetadataChangeSet: the metadata a new file is created with.
package com.google.android.gms.drive;

public class t {
    final MetadataBundle bundle;

    public t(MetadataBundle bundle) {
        this.bundle = bundle;
    }
}
