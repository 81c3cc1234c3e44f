// Stand-in for Play services' auto-manage lifecycle helper; the activity connects and disconnects its client itself.
package com.google.android.gms.internal;

import android.app.Activity;

public class kj {
    public kj(Activity activity) {
    }
}
