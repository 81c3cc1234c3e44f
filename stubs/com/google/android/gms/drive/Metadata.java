// Stand-in for Play services' Metadata: a stored file's metadata, read back from its side file.
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.internal.mi;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Every field except drive id, starred and modified date comes back as its stored string, whatever
 * type the field declares.
 */
public class Metadata {
    private final Map<String, Object> values = new HashMap<>();

    Metadata(String id, Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        values.put(mi.a.getName(), new DriveId(id));
        values.put(mi.E.getName(), Boolean.valueOf(properties.getProperty(mi.E.getName())));
        values.put(SortableField.MODIFIED_DATE.getName(), new Date(Long.parseLong(properties.getProperty(SortableField.MODIFIED_DATE.getName()))));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(SearchableMetadataField<T> field) {
        return (T) get(field.getName());
    }

    public Object get(String name) {
        return values.get(name);
    }
}
