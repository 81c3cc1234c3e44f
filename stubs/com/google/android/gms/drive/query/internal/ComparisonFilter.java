// Stand-in for Play services' ComparisonFilter: keeps the files whose field equals the value.
package com.google.android.gms.drive.query.internal;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.query.Filter;

/**
 * Ignores the operator and always tests equality, unlike Play services' ComparisonFilter.
 */
public class ComparisonFilter implements Filter {
    private final SearchableMetadataField<?> field;
    private final Object value;

    public ComparisonFilter(Operator operator, SearchableMetadataField<?> field, Object value) {
        this.field = field;
        this.value = value;
    }

    @Override
    public boolean matches(Metadata metadata) {
        return value.equals(metadata.get(field));
    }
}
