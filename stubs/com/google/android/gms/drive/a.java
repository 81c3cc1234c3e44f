// Stand-in for Play services' Drive: the Drive API, its file scope and its entry point.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class a {
    public static final com.google.android.gms.common.api.Api<Void> f = new com.google.android.gms.common.api.Api<>();
    public static final Scope b = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi h = new DriveApi();
}
