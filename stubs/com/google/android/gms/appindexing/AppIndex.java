// Stand-in for Play services' AppIndex: the app-indexing API.
package com.google.android.gms.appindexing;

public class AppIndex {
    public static final com.google.android.gms.common.api.Api<Void> API = new com.google.android.gms.common.api.Api<>();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
