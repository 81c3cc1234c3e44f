// Stand-in for FirebaseAnalytics: logs each event.
package com.google.firebase.a;

import android.os.Bundle;
import android.util.Log;

public class a {
    public void a(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }

    public void logEvent(String name, Bundle params) {
        a(name, params);
    }
}
