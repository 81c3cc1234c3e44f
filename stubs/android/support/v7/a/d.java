// Stand-in for the support library's ActionBarDrawerToggle: runs a() when the drawer opens and b() when it closes.
package android.support.v7.a;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class d implements DrawerLayout.DrawerListener {
    public DrawerLayout a;
    public Drawable b;
    public boolean c = true;
    public boolean d;
    private final Activity activity;

    public d(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        a = drawerLayout;
        b = d();
    }

    // Drawer opened.
    public void a() {
    }

    // Drawer closed.
    public void b() {
    }

    @Override
    public void onDrawerOpened(View drawer) {
        a();
    }

    @Override
    public void onDrawerClosed(View drawer) {
        b();
    }

    // Shows the home indicator b.
    public void c() {
        activity.getActionBar().setHomeAsUpIndicator(b);
    }

    // The theme's home indicator.
    public Drawable d() {
        TypedArray attrs = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = attrs.getDrawable(0);
        attrs.recycle();
        return indicator;
    }
}
