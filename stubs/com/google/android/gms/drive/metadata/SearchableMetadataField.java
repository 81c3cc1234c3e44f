// Stand-in for Play services' SearchableMetadataField (and MetadataField): a metadata field, by name.
package com.google.android.gms.drive.metadata;

public class SearchableMetadataField<T> {
    private final String name;

    public SearchableMetadataField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
