// Stand-in for Play services' OnCompleteListener.
package com.google.android.gms.c;

public interface a<T> {
    void a(b<T> task);
}
