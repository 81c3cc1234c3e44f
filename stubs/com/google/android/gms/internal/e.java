// Stand-in for Firebase auth's sign-in-with-email operation.
package com.google.android.gms.internal;

public class e extends d {
    public e(String email, String password) {
        super(null);
    }
}
