// Stand-in for Play services' GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class e {
    public final Status a;
    public final GoogleSignInAccount b;

    public e(Status a, GoogleSignInAccount b) {
        this.a = a;
        this.b = b;
    }
}
