package com.mirebex.waterapp.pro.googlefit;

import com.google.android.gms.common.api.Status;

/**
 * Receives the records of one Google Fit read, or the status of a read that failed.
 */
public interface FitResultListener {

    void onFailure(Status status);

    void onResult(Object result);

}
