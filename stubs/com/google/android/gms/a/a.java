// Stand-in for Play services' app-indexing Action.
package com.google.android.gms.a;

import android.net.Uri;

public class a {
    public static a a(String type, String name, Uri webUrl, Uri appUri) {
        return new a();
    }
}
