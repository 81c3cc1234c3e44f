// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r {
    void a(Bundle connectionHint);

    void a(int cause);
}
