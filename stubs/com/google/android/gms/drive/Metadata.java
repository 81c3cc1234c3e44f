// Stand-in for Play services' Metadata: a stored file's metadata, read back from its side file.
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.c;
import com.google.android.gms.drive.query.d;
import com.google.android.gms.internal.mi;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Metadata {
    private final Map<String, Object> values = new HashMap<>();

    Metadata(String id, Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        values.put(mi.a.a(), new DriveId(id));
        values.put(mi.E.a(), Boolean.valueOf(properties.getProperty(mi.E.a())));
        values.put(d.c.a(), new Date(Long.parseLong(properties.getProperty(d.c.a()))));
    }

    @SuppressWarnings("unchecked")
    public <T> T a(c<T> field) {
        return (T) get(field.a());
    }

    public Object get(String name) {
        return values.get(name);
    }
}
