// Stand-in for Play services' MetadataBundle: metadata values by field name.
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.HashMap;
import java.util.Map;

public class MetadataBundle {
    final Map<String, Object> values = new HashMap<>();

    public <T> void put(SearchableMetadataField<T> field, T value) {
        values.put(field.getName(), value);
    }
}
