// Stand-in for the support library's ActionBarDrawerToggle: tells the drawer's opening and closing to its subclass.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public DrawerLayout mDrawerLayout;
    public Drawable mHomeAsUpIndicator;
    public boolean mDrawerIndicatorEnabled = true;
    public boolean mHasCustomUpIndicator;
    private final Activity activity;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        mDrawerLayout = drawerLayout;
        mHomeAsUpIndicator = getThemeUpIndicator();
    }

    /**
     * Empty, unlike the library's toggle, which moves its arrow to the open position.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    // Shows the home indicator mHomeAsUpIndicator.
    public void syncState() {
        // Ignores mDrawerIndicatorEnabled; the library shows its drawer arrow when it is set.
        activity.getActionBar().setHomeAsUpIndicator(mHomeAsUpIndicator);
    }

    // The theme's home indicator.
    public Drawable getThemeUpIndicator() {
        TypedArray attrs = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = attrs.getDrawable(0);
        attrs.recycle();
        return indicator;
    }
}
