// Stand-in for Play services' AppIndex: the app-indexing API.
package com.google.android.gms.a;

public class c {
    public static final com.google.android.gms.common.api.Api<Void> a = new com.google.android.gms.common.api.Api<>();
    public static final AppIndexApi c = new AppIndexApi();
}
