// Stand-in for Play services' SortableField.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.Date;

/**
 * Holds only MODIFIED_DATE here.
 */
public class SortableField {
    public static final SortableMetadataField<Date> MODIFIED_DATE = new SortableMetadataField<>("modifiedDate");
}
