/*
 * Routes taps on the navigation drawer list to actions on the shared Home activity. Each tap first
 * closes the drawer, then reads the tapped DrawerItem and switches on its numeric id (1 to 8).
 * Depending on the id it switches pages, resets, shares, rates, backs up, or leaves for another
 * activity. The drawer toggle state is synced after every tap.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mirebex.waterapp.pro.util.DrawerItem;
import com.mirebex.waterapp.pro.util.RateAppDialog;

//@formatter:off
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
  final Home home;

  DrawerItemClickListener(Home home) {
    this.home = home;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Context context = view.getContext();
    // The drawer is closed before the item is examined, so it closes even when the item is null or
    // its id matches no case.
    this.home.drawerLayout.closeDrawer(this.home.drawerList);

    // The item comes from the list's adapter at the tapped position. A null item skips the switch
    // but still reaches syncState below.
    DrawerItem item = (DrawerItem) home.drawerList.getItemAtPosition(position);
    if (item != null) {
      switch(item.id) {
        case 1:
          this.home.showPage(1);
          break;

        case 2:
          // Unlike case 1, the target page is not fixed; it is whatever index
          // HydrationHelper.getArabicAltIndex returns at the time of the tap.
          int pos = HydrationHelper.getArabicAltIndex();
          this.home.showPage(pos);
          break;

        case 3:
          this.home.resetPage();
          break;

        case 4:
          Intent intent = new Intent(context, Welcome.class);
          // The view's context is cast to Activity and finished right after the start, so this
          // listener must only be attached to views hosted by an Activity.
          intent.putExtra("current", 4);
          home.startActivity(intent);
          ((Activity) context).finish();
          break;

        case 5:
          home.shareApp();
          break;

        case 6:
          // The dialog receives an editor on the private "apprater" preferences file, not on the
          // default preferences.
          RateAppDialog.showRateDialog(context, home.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit());
          break;

        case 7:
          home.backupData();
          break;

        case 8:
          SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home);
          // The stored "language" value, or "en_EN" when none is stored, is applied before More is
          // started and this activity is finished.
          HydrationHelper.setLanguage(home, preferences.getString("language", "en_EN"));
          Log.d("lenguagemore", preferences.getString("language", "en_EN"));
          home.startActivity(new Intent(context, More.class));
          ((Activity) context).finish();
          break;
      }
    }

    // Runs for every tap, including null items and unmatched ids.
    home.drawerToggle.syncState();
  }
}
//@formatter:on
