// Stand-in for FirebaseAuth: its app and internal API.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    public final com.google.firebase.b a = new com.google.firebase.b();
    public final com.google.android.gms.internal.b b_3 = new com.google.android.gms.internal.b();

    public static FirebaseAuth a() {
        return instance;
    }
}
