// Stand-in for Firebase auth's sign-in-with-credential operation.
package com.google.android.gms.internal;

import com.google.firebase.auth.GoogleAuthCredential;

public class d {
    public d(GoogleAuthCredential credential) {
    }

    public d a(com.google.firebase.FirebaseApp app) {
        return this;
    }

    public d a(com.google.firebase.auth.e callback) {
        return this;
    }
}
