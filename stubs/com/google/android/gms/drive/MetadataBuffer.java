// Stand-in for Play services' MetadataBuffer: the files a query found.
package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {
    private final List<Metadata> found;

    MetadataBuffer(List<Metadata> found) {
        this.found = found;
    }

    public Metadata get(int index) {
        return found.get(index);
    }

    public int getCount() {
        return found.size();
    }

    /** Holds nothing native here; the app releases the buffer once it has read it. */
    public void release() {
    }
}
