/*
 * Computes the same three-day activity level as FitActivityCallback, for the history sign-in flow,
 * but shows no dialogs. It shares the _attempts counter with its owning FitHistoryCallback. The
 * sign-in dialog is dismissed only when the counter is already above zero, meaning another
 * completion was counted first. Both the failure and the success paths add one to the counter.
 */
package com.mirebex.waterapp.pro;

import com.google.android.gms.common.api.Status;
import com.mirebex.waterapp.pro.googlefit.Activity;
import com.mirebex.waterapp.pro.googlefit.FitResultListener;

final class FitActivityHistoryCallback implements FitResultListener {
  final FitHistoryCallback owner;


  FitActivityHistoryCallback(FitHistoryCallback historyCallback) {
    this.owner = historyCallback;
  }


  @Override
  public final void onFailure(Status status) {
    // If the owner's weight read threw, _attempts is already 1, so this activity result alone
    // closes the dialog.
    if (owner._attempts > 0) {
      owner.home.signInDialog.dismiss();
    }
    owner._attempts = owner._attempts + 1;
  }


  @Override
  public final void onResult(Object object) {
    double activityPerDay = 0.0;
    Iterable<Activity> fitHistory = (Iterable<Activity>) object;

    for (Activity segment : fitHistory) {
      double minutes = 0.0;
      // only segments in motion count as activity
      if (!"still".equals(segment.getType()) && !"in_vehicle".equals(segment.getType())) {

        long start = segment.getFrom().getTime();
        long end = segment.getTill().getTime();

        long duration = (end - start);

        if (duration > 0) {
          // Partial minutes are dropped: 90000 ms adds 1 minute.
          minutes = minutes + (duration / 60000);
        }
      }
      activityPerDay += minutes;
    }


    if (activityPerDay > 0) {
      // average over the three days read
      double averagePerDay = activityPerDay / 3;
      if (averagePerDay <= 10.0) {
        owner.home.setActivity(0);
      } else if (averagePerDay <= 15.0) {
        owner.home.setActivity(1);
      } else {
        owner.home.setActivity(2);
      }
    } else {
      owner.home.setActivity(0);
    }

    if (owner._attempts > 0) {
      owner.home.signInDialog.dismiss();
    }

    owner._attempts = owner._attempts + 1;
  }
}
