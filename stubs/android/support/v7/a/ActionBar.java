// Stand-in for the support library's ActionBar: the activity's title and its framework action bar.
package android.support.v7.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void a(CharSequence title) {
        activity.setTitle(title);
    }

    public CharSequence a() {
        return activity.getTitle();
    }

    public void a(boolean homeAsUp) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void a(Drawable background) {
        activity.getActionBar().setBackgroundDrawable(background);
    }

    public boolean d() {
        return activity.getActionBar().isShowing();
    }

    public void c() {
        activity.getActionBar().show();
    }
}
