// Stand-in for Firebase auth's internal API: every sign-in succeeds.
package com.google.android.gms.internal;

public class b {
    public com.google.android.gms.c.b<Object> a(d operation) {
        return new com.google.android.gms.c.b<>(null);
    }

    public com.google.android.gms.c.b<Object> a(com.google.android.gms.c.b<Object> task) {
        return task;
    }
}
