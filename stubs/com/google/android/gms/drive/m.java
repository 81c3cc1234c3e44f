// Stand-in for Play services' DriveFolder.DriveFileResult.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface m extends Result {
}
