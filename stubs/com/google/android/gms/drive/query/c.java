// Stand-in for Play services' SortOrder.Builder.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.query.internal.FieldWithSortOrder;

import java.util.ArrayList;
import java.util.List;

public class c {
    public final List<FieldWithSortOrder> a = new ArrayList<>();
}
