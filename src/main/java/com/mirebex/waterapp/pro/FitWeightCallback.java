/*
 * Handles a Google Fit weight read for a FitConnectionCallback: the last value of a non-empty read
 * updates Home's weight, and either outcome closes Home's progress dialog.
 */
package com.mirebex.waterapp.pro;

import com.google.android.gms.common.api.Status;
import com.mirebex.waterapp.pro.googlefit.FitDataPoint;
import com.mirebex.waterapp.pro.googlefit.FitResultListener;

final class FitWeightCallback implements FitResultListener {
  final FitConnectionCallback owner;


  FitWeightCallback(FitConnectionCallback connectionCallback) {
    this.owner = connectionCallback;
  }


  @Override
  public final void onFailure(Status status) {
    new StringBuilder().append(status.getStatusMessage()).append("(").append(status.getStatusCode()).append(")");
    owner.home.progressDialog.dismiss();
  }


  @Override
  public final void onResult(Object object) {
    Float weight = null;
    Iterable<FitDataPoint> fitHistory = (Iterable<FitDataPoint>) object;

    if (fitHistory.iterator().hasNext()) {
      // Each point overwrites weight, so the last one in iteration order wins: points 70.2 then
      // 70.5 sync 70.5.
      for (FitDataPoint fitDataPoint : fitHistory) {
        weight = fitDataPoint.value;
      }
      if (weight != null)
        owner.home.onSyncWeight(weight);
    }

    owner.home.progressDialog.dismiss();
    // The pager is refreshed even when nothing was synced.
    owner.home.pagerAdapter.notifyDataSetChanged();
  }
}
