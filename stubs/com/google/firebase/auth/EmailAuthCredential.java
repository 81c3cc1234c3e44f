// Stand-in for Firebase's EmailAuthCredential.
package com.google.firebase.auth;

public class EmailAuthCredential {
    public String email;
    public String password;
}
