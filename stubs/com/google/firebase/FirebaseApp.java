// Stand-in for FirebaseApp.
package com.google.firebase;

public class FirebaseApp {
}
