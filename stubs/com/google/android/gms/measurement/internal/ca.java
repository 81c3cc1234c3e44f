// Stand-in for Play services' measurement singleton, which holds the FirebaseAnalytics instance.
package com.google.android.gms.measurement.internal;

import android.content.Context;

public class ca {
    private static final ca instance = new ca();
    public final com.google.firebase.analytics.FirebaseAnalytics i = new com.google.firebase.analytics.FirebaseAnalytics();

    public static ca a(Context context) {
        return instance;
    }
}
