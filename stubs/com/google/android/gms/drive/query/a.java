// Stand-in for Play services' Query.Builder.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final List<Filter> filters = new ArrayList<>();
    public SortOrder b;

    public a a(Filter filter) {
        filters.add(filter);
        return this;
    }

    public Query a() {
        return new Query(filters, b);
    }
}
