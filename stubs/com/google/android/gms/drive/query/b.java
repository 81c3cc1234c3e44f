// Stand-in for Play services' SearchableField.
package com.google.android.gms.drive.query;

import com.google.android.gms.internal.mi;

public class b {
    public static final com.google.android.gms.drive.metadata.c<String> a = mi.G;
}
