/*
 * Click handler that closes the navigation drawer and then shows page 0 of Home.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class HomeSelectClickListener implements View.OnClickListener {
  final Home home;


  HomeSelectClickListener(Home home) {
    this.home = home;
  }


  @Override
  public final void onClick(View view) {
    home.drawerLayout.closeDrawer(home.drawerList);
    home.showPage(0);
  }
}
