// Stand-in for FirebaseAuth: its app and internal API.
package com.google.firebase.auth;

/**
 * Unlike Firebase, getInstance never needs an initialized app.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final com.google.firebase.FirebaseApp app = new com.google.firebase.FirebaseApp();
    public final com.google.android.gms.internal.b internalApi = new com.google.android.gms.internal.b();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public com.google.firebase.FirebaseApp getApp() {
        return app;
    }
}
