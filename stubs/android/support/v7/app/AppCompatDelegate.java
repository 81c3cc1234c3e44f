// Stand-in for the support library's AppCompatDelegate: hands out the activity's action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatDelegate {
    private final ActionBar actionBar;

    AppCompatDelegate(Activity activity) {
        actionBar = new ActionBar(activity);
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }
}
