// Stand-in for Play services' Scope: an OAuth scope; the stand-in services grant every scope.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String uri) {
    }
}
