// Stand-in for Play services' ResultCallback.
package com.google.android.gms.common.api;

public interface w<R extends v> {
    void a(R result);
}
