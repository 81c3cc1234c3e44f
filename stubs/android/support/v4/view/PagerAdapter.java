// Stand-in for the support library's PagerAdapter: the pages of a ViewPager, shown into it by show().
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    // Page count.
    public abstract int b();

    // Page title.
    public CharSequence b(int position) {
        return null;
    }

    // Where the shown page now is: -1 unchanged, -2 gone, so the pager shows it anew.
    public int c() {
        return -1;
    }

    // The pages changed.
    public void d() {
        if (pager != null) {
            pager.pagesChanged();
        }
    }

    // Takes page `from` (or none, -1) out of the container and puts page `to` in.
    protected abstract void show(ViewGroup container, int from, int to);
}
