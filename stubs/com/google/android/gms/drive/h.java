// Stand-in for Play services' DriveApi.MetadataBufferResult.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.v;

public interface h extends v {
    MetadataBuffer c();
}
