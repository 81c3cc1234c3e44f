// Stand-in for Play services' Auth: the Google sign-in API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
    public static final com.google.android.gms.common.api.Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new com.google.android.gms.common.api.Api<>();
}
