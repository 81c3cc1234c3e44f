// Stand-in for the support library's AppCompatActivity: a framework Activity whose e() reaches its action bar.
package android.support.v7.a;

import android.support.v4.app.p;

public class ac extends p {
    private final AppCompatDelegate delegate = new AppCompatDelegate(this);

    public AppCompatDelegate e() {
        return delegate;
    }
}
