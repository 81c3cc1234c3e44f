// Stand-in for Play services' DriveApi.MetadataBufferResult.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface h extends Result {
    MetadataBuffer c();
}
