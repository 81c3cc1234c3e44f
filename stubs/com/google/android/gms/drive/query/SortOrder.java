// Stand-in for Play services' SortOrder and its Builder: orders files by its fields, greatest (newest) first.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.query.internal.FieldWithSortOrder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts every field descending and ignores the byte argument, while Play services' SortOrder
 * allows ascending too.
 */
public class SortOrder implements Comparator<Metadata> {
    private final List<FieldWithSortOrder> fields;

    public SortOrder(List<FieldWithSortOrder> fields, byte unused) {
        this.fields = fields;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Metadata x, Metadata y) {
        for (FieldWithSortOrder field : fields) {
            int order = ((Comparable<Object>) y.get(field.name)).compareTo(x.get(field.name));
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    public static class Builder {
        public final List<FieldWithSortOrder> fields = new ArrayList<>();
    }
}
