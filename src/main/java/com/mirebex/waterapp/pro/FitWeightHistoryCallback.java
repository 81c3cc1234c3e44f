/*
 * Handles a Google Fit weight read for a FitHistoryCallback, counting calls in the owner's
 * _attempts so the sign-in dialog stays open on the first failed or non-empty read.
 */
package com.mirebex.waterapp.pro;

import android.os.Handler;

import com.google.android.gms.common.api.Status;
import com.mirebex.waterapp.pro.googlefit.FitDataPoint;
import com.mirebex.waterapp.pro.googlefit.FitResultListener;

final class FitWeightHistoryCallback implements FitResultListener {
  final FitHistoryCallback owner;


  FitWeightHistoryCallback(FitHistoryCallback historyCallback) {
    this.owner = historyCallback;
  }


  @Override
  public final void onFailure(Status status) {
    if (owner._attempts > 0) {
      owner.home.signInDialog.dismiss();
    }
    owner._attempts = owner._attempts + 1;
  }


  @Override
  public final void onResult(Object object) {
    Float weight = null;
    Iterable<FitDataPoint> fitHistory = (Iterable<FitDataPoint>) object;

    if (fitHistory.iterator().hasNext()) {
      // The last point in iteration order becomes the synced weight.
      for (FitDataPoint fitDataPoint : fitHistory) {
        weight = fitDataPoint.value;
      }

      if (weight != null)
        owner.home.onSyncWeight(weight);

      if (owner._attempts > 0) {
        owner.home.signInDialog.dismiss();
      }
    } else {
      // An empty read always closes the dialog; when Fit is not active, a RetryRunnable built on
      // this callback runs after 300 ms.
      owner.home.signInDialog.dismiss();
      if (!HydrationHelper.isGoogleFitActive(owner.homeSecondary))
        new Handler().postDelayed(new RetryRunnable(this), 300);
    }

    owner._attempts = owner._attempts + 1;
  }
}
