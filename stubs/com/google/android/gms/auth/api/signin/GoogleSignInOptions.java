// Stand-in for Play services' GoogleSignInOptions; the stand-in sign-in grants whatever is asked.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions d = new GoogleSignInOptions();
    public static final Scope b = new Scope("email");
}
