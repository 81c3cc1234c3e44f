// Stand-in for Play services' DriveApi.DriveContentsResult.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.v;

public interface g extends v {
    i c();
}
