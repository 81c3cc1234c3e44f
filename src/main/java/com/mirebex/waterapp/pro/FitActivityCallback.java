/*
 * Turns three days of activity segments into an activity level (0, 1 or 2), stores it on Home, and
 * tells the user when the level changed. FitConnectionCallback creates it and asks for segments
 * from three days before today's midnight up to that midnight. That window is why the total is
 * divided by 3. The level saved earlier is read before the new one is set. The comparison picks
 * between an alert dialog and a congratulation dialog, shown with the current ringer mode. The
 * pager is refreshed at the end so pages redraw with the new level.
 */
package com.mirebex.waterapp.pro;

import com.google.android.gms.common.api.Status;
import com.mirebex.waterapp.pro.googlefit.Activity;
import com.mirebex.waterapp.pro.googlefit.FitResultListener;

final class FitActivityCallback implements FitResultListener {
  final FitConnectionCallback owner;


  FitActivityCallback(FitConnectionCallback connectionCallback) {
    this.owner = connectionCallback;
  }


  @Override
  public final void onFailure(Status status) {
    // A failed read only dismisses the progress dialog; the stored activity level is left as it
    // was.
    owner.home.progressDialog.dismiss();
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
          // Integer division drops partial minutes: a 150000 ms segment counts as 2 minutes, and
          // anything under 60000 ms counts as 0.
          minutes = minutes + (duration / 60000);
        }
      }
      activityPerDay += minutes;
    }

    // The ringer mode is passed to each dialog, which can then match its sound to the phone's
    // current setting.
    int currentSound = owner.home.audioManager.getRingerMode();

    // The level saved on the previous run. Unboxing it in the comparisons below needs a non-null
    // value.
    Integer lastStatus = HydrationHelper.getActivity(owner.homeSecondary);
    if (activityPerDay > 0) {
      // average over the three days read
      double averagePerDay = activityPerDay / 3;
      // Example: 36 motion minutes over three days gives 12 per day, so level 1. Exactly 10.0 per
      // day still counts as level 0.
      if (averagePerDay <= 10.0) {
        owner.home.setActivity(0);
        // Alert only when dropping from level 1 or 2 to 0.
        if ((lastStatus > 0) && HydrationHelper.isActivityAlive(owner.homeSecondary)) {
          HydrationHelper.showMessageDialog(owner.homeSecondary, owner.home.getString(R.string.google_fit_less_activity), "alert", currentSound);
        }
      } else if (averagePerDay <= 15.0) {
        // Going up from 0 earns a congratulation and coming down from 2 an alert; staying at 1
        // shows nothing.
        if (lastStatus == 0) {
          if (HydrationHelper.isActivityAlive(owner.homeSecondary)) {
            HydrationHelper.showMessageDialog(owner.homeSecondary, owner.home.getString(R.string.google_fit_congratulation), "congratulation", currentSound);
          }
        } else if (lastStatus == 2) {
          if (HydrationHelper.isActivityAlive(owner.homeSecondary)) {
            HydrationHelper.showMessageDialog(owner.homeSecondary, owner.home.getString(R.string.google_fit_less_activity), "alert", currentSound);
          }
        }
        owner.home.setActivity(1);
      } else {
        // Congratulate only when rising into level 2 from 0 or 1.
        if ((lastStatus < 2) && HydrationHelper.isActivityAlive(owner.homeSecondary)) {
          HydrationHelper.showMessageDialog(owner.homeSecondary, owner.home.getString(R.string.google_fit_congratulation), "congratulation", currentSound);
        }
        owner.home.setActivity(2);
      }
    } else {
      // No motion minutes at all is treated like the lowest bucket, with an alert only if the
      // previous level was above 0.
      if ((lastStatus > 0) && HydrationHelper.isActivityAlive(owner.homeSecondary)) {
        HydrationHelper.showMessageDialog(owner.homeSecondary, owner.home.getString(R.string.google_fit_less_activity), "alert", currentSound);
      }
      owner.home.setActivity(0);
    }

    // HomePagerAdapter returns POSITION_NONE for every item, so this makes the pager rebuild its
    // pages with the new level.
    owner.home.pagerAdapter.notifyDataSetChanged();
  }
}
