// Stand-in for FirebaseAnalytics: logs each event.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }
}
