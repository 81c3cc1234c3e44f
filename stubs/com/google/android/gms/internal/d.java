// Stand-in for Firebase auth's sign-in-with-credential operation.
package com.google.android.gms.internal;

import com.google.firebase.auth.n;

public class d {
    public d(n credential) {
    }

    public d a(com.google.firebase.b app) {
        return this;
    }

    public d a(com.google.firebase.auth.e callback) {
        return this;
    }
}
