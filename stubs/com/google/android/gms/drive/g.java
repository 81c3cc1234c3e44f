// Stand-in for Play services' DriveApi.DriveContentsResult.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface g extends Result {
    i c();
}
