/*
 * Reacts to the Google Fit connection for Home. Once connected, it starts two reads: daily weights
 * through FitWeightCallback and activity segments through FitActivityCallback. Both get this
 * object so they can reach home and homeSecondary. Each connection failure, suspension or
 * disconnect dismisses the progress dialog and reports its own code to home.onFitResult.
 */
package com.mirebex.waterapp.pro;

import com.google.android.gms.common.ConnectionResult;
import com.mirebex.waterapp.pro.googlefit.FitConnectionListener;

import java.util.Calendar;
import java.util.Date;

final class FitConnectionCallback implements FitConnectionListener {
  final Home home;
  final Home homeSecondary;


  FitConnectionCallback(Home home, Home homeSecondary) {
    this.home = home;
    this.homeSecondary = homeSecondary;
  }


  @Override
  public final void onConnected() {
    // Builds the window [today's midnight minus 3 days, today's midnight] in the default time
    // zone. Called at 14:00 on day D, it covers D-3 00:00 to D 00:00: three whole days, with today
    // left out.
    java.util.Calendar today = Calendar.getInstance(java.util.Locale.US);
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.clear(Calendar.MINUTE);
    today.clear(Calendar.SECOND);
    today.clear(Calendar.MILLISECOND);
    Date end = today.getTime();
    today.add(Calendar.DAY_OF_YEAR, -3);
    Date start = today.getTime();

    // If the weight request throws, the progress dialog is closed, but the activity read below is
    // still issued.
    try {
      home.googleFitHelper.readDailyWeights(new FitWeightCallback(this));
    } catch (Exception ex) {
      home.progressDialog.dismiss();
    }
    home.googleFitHelper.readActivitySegments(start, end, new FitActivityCallback(this));
  }


  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    home.progressDialog.dismiss();
    // Failed, suspended and disconnected are told apart only by the codes 102, 101 and 103; the
    // message string is empty each time.
    home.onFitResult(102, "");
  }


  @Override
  public final void onConnectionSuspended() {
    home.progressDialog.dismiss();
    home.onFitResult(101, "");
  }


  @Override
  public final void onDisconnected() {
    home.progressDialog.dismiss();
    home.onFitResult(103, "");
  }
}
