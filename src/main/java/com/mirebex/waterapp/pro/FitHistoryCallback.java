/*
 * Variant of FitConnectionCallback for the history sign-in flow. It reads the same three-day
 * window, but through FitWeightHistoryCallback and FitActivityHistoryCallback, and reports
 * problems through home.onFitHistoryResult. _attempts starts at 0 and is shared with those
 * callbacks. Each completed read adds one, and the sign-in dialog closes once a second completion
 * arrives.
 */
package com.mirebex.waterapp.pro;

import com.google.android.gms.common.ConnectionResult;
import com.mirebex.waterapp.pro.googlefit.FitConnectionListener;

import java.util.Calendar;
import java.util.Date;

public final class FitHistoryCallback implements FitConnectionListener {
  final Home home;
  final Home homeSecondary;
  /**
   * Completion count for this connection. A thrown weight request also counts, so the activity
   * result alone can close the dialog.
   */
  Integer _attempts;


  public FitHistoryCallback(Home home, Home homeSecondary) {
    this.home = home;
    this.homeSecondary = homeSecondary;
    this._attempts = 0;
  }


  @Override
  public final void onConnected() {
    // Same window as FitConnectionCallback: from three days before today's midnight up to that
    // midnight, excluding today.
    java.util.Calendar today = Calendar.getInstance(java.util.Locale.US);
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.clear(Calendar.MINUTE);
    today.clear(Calendar.SECOND);
    today.clear(Calendar.MILLISECOND);
    Date end = today.getTime();
    today.add(Calendar.DAY_OF_YEAR, -3);
    Date start = today.getTime();

    try {
      home.googleFitHelper.readDailyWeights(new FitWeightHistoryCallback(this));
    } catch (Exception ex) {
      _attempts = _attempts + 1;
    }
    home.googleFitHelper.readActivitySegments(start, end, new FitActivityHistoryCallback(this));
  }


  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    // No dialog is dismissed on these paths; handling is left to onFitHistoryResult with codes
    // 102, 101 and 103.
    home.onFitHistoryResult(102, "");
  }


  @Override
  public final void onConnectionSuspended() {
    home.onFitHistoryResult(101, "");
  }


  @Override
  public final void onDisconnected() {
    home.onFitHistoryResult(103, "");
  }
}
