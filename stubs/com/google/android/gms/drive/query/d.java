// Stand-in for Play services' SortableField.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.e;

import java.util.Date;

public class d {
    public static final e<Date> c = new e<>("modifiedDate");
}
