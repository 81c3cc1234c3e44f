/*
 * Click handler that closes the navigation drawer and then shows page 0 of Home, the same steps as
 * the refresh and select listeners.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class HomeResetClickListener implements View.OnClickListener {
  final Home home;


  HomeResetClickListener(Home home) {
    this.home = home;
  }


  @Override
  public final void onClick(View view) {
    home.drawerLayout.closeDrawer(home.drawerList);
    home.showPage(0);
  }
}
