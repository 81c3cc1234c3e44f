// Stand-in for Play services' AppIndexApi: indexing does nothing here.
package com.google.android.gms.a;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    public void a(GoogleApiClient client, a action) {
    }

    public void b(GoogleApiClient client, a action) {
    }
}
