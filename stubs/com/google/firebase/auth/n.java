// Stand-in for Firebase's GoogleAuthCredential.
package com.google.firebase.auth;

public class n {
    public n(String idToken) {
    }
}
