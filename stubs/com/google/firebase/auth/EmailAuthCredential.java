// Stand-in for Firebase's EmailAuthCredential.
package com.google.firebase.auth;

public class EmailAuthCredential {
    public String a;
    public String b;
}
