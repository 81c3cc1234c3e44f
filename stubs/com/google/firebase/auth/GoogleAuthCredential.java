// Stand-in for Firebase's GoogleAuthCredential.
package com.google.firebase.auth;

public class GoogleAuthCredential {
    public GoogleAuthCredential(String idToken) {
    }
}
