// Stand-in for Play services' SortableMetadataField.
package com.google.android.gms.drive.metadata;

public class e<T> extends c<T> {
    public e(String name) {
        super(name);
    }
}
