/*
 * Drawer toggle for Home's navigation drawer. When the drawer opens it refreshes the menu adapter,
 * so item labels match the current state, and it brings the list to the front so it is drawn above
 * the other views.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class NavigationDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
  final Home home;
  final Home drawerHome;
  final String drawerLabels[];
  final int[] drawerIcons;
  final int itemCount;


  NavigationDrawerToggle(Home home, Activity drawerActivity, DrawerLayout drawerLayout, Home drawerHome, String[] drawerLabels, int[] drawerIcons) {
    super(drawerActivity, drawerLayout);
    this.home = home;
    this.drawerHome = drawerHome;
    this.drawerLabels = drawerLabels;
    // Fixed at 7, whatever the lengths of the label and icon arrays.
    this.itemCount = 7;
    this.drawerIcons = drawerIcons;
  }


  @Override
  public final void onDrawerOpened(View drawerView) {
    home.menuAdapter.notifyDataSetChanged();
    home.drawerList.bringToFront();
  }


  @Override
  public final void onDrawerClosed(View drawerView) {
  }
}
