// Stand-in for Play services' SortableMetadataField.
package com.google.android.gms.drive.metadata;

public class SortableMetadataField<T> extends SearchableMetadataField<T> {
    public SortableMetadataField(String name) {
        super(name);
    }
}
