// Stand-in for Play services' AppIndexApi: indexing does nothing here.
package com.google.android.gms.a;

import com.google.android.gms.common.api.p;

public class AppIndexApi {
    public void a(p client, a action) {
    }

    public void b(p client, a action) {
    }
}
