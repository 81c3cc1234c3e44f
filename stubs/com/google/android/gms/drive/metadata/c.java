// Stand-in for Play services' SearchableMetadataField (and MetadataField): a metadata field, by name.
package com.google.android.gms.drive.metadata;

public class c<T> {
    private final String name;

    public c(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
