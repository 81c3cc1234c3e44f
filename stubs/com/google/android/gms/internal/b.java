// Stand-in for Firebase auth's internal API: every sign-in succeeds.
package com.google.android.gms.internal;

public class b {
    public com.google.android.gms.tasks.Task<Object> a(d operation) {
        return new com.google.android.gms.tasks.Task<>(null);
    }

    public com.google.android.gms.tasks.Task<Object> a(com.google.android.gms.tasks.Task<Object> task) {
        return task;
    }
}
