// Stand-in for the support library's ActionBar: the activity's title and its framework action bar.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }

    public CharSequence getTitle() {
        return activity.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        // This throws NullPointerException when the activity has no framework action bar, whereas
        // the library's getSupportActionBar would return null instead.
        activity.getActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setBackgroundDrawable(Drawable background) {
        activity.getActionBar().setBackgroundDrawable(background);
    }

    public boolean isShowing() {
        return activity.getActionBar().isShowing();
    }

    public void show() {
        activity.getActionBar().show();
    }
}
