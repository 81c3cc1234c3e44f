/*
 * Holds an app's icon and title as final fields for AppListAdapter rows.
 */
package com.mirebex.waterapp.pro.util;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public AppInfo(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public final Drawable icon;
    public final String title;
}
