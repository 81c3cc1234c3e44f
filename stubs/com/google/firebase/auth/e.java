// Stand-in for FirebaseAuth's internal result callback.
package com.google.firebase.auth;

public class e {
    public e(FirebaseAuth auth) {
    }
}
