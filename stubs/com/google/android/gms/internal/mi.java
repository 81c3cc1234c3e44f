// Stand-in for Play services' table of Drive metadata fields.
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.Map;

public class mi {
    public static final SearchableMetadataField<DriveId> a = new SearchableMetadataField<>("driveId");
    public static final SearchableMetadataField<Map<String, String>> c = new SearchableMetadataField<>("customProperties");
    public static final SearchableMetadataField<Boolean> E = new SearchableMetadataField<>("starred");
    public static final SearchableMetadataField<String> G = new SearchableMetadataField<>("title");
    public static final SearchableMetadataField<String> x = new SearchableMetadataField<>("mimeType");
}
