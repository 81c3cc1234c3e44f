// Stand-in for Play services' SearchableField.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.internal.mi;

/**
 * Only three of Play services' searchable fields.
 */
public class SearchableField {
    public static final SearchableMetadataField<String> TITLE = mi.G;
    public static final SearchableMetadataField<String> MIME_TYPE = mi.x;
    public static final SearchableMetadataField<Boolean> STARRED = mi.E;
}
