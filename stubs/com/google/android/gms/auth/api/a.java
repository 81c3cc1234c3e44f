// Stand-in for Play services' Auth: the Google sign-in API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a {
    public static final GoogleSignInApi k = new GoogleSignInApi();
    public static final com.google.android.gms.common.api.Api<GoogleSignInOptions> f_2 = new com.google.android.gms.common.api.Api<>();
}
