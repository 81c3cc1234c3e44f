// Stand-in for Play services' GoogleSignInAccount: the signed-in account's ID token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String d_3;

    GoogleSignInAccount(String d_3) {
        this.d_3 = d_3;
    }
}
