/*
 * Callbacks GoogleFitHelper forwards; suspension cause 1 arrives as onDisconnected, any other
 * cause as onConnectionSuspended.
 */
package com.mirebex.waterapp.pro.googlefit;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told how a GoogleFitHelper connection went.
 */
public interface FitConnectionListener {

    void onConnected();

    void onConnectionFailed(ConnectionResult result);

    void onConnectionSuspended();

    void onDisconnected();

}
