package com.mirebex.waterapp.pro.util;

/**
 * One row of the navigation drawer. id is the 1-based position DrawerItemClickListener switches on;
 * an iconRes of 0 shows no icon.
 */
public final class DrawerItem {
    public DrawerItem(String title, int iconRes, int id) {
        this.title = title;
        this.iconRes = iconRes;
        this.id = id;
    }

    public final String title;
    public final int iconRes;
    public final int id;
}
