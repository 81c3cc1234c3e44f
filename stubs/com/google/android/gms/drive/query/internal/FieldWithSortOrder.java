// Stand-in for Play services' FieldWithSortOrder: the name of a field to sort by.
package com.google.android.gms.drive.query.internal;

public class FieldWithSortOrder {
    public final String name;

    public FieldWithSortOrder(String name) {
        this.name = name;
    }
}
