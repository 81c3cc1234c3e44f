// Stand-in for the support library's PagerAdapter: the pages of a ViewPager, shown into it by show().
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    ViewPager pager;

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    // Where the page object now is: POSITION_NONE has the pager show it anew.
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.pagesChanged();
        }
    }

    // Takes page `from` (or none, -1) out of the container and puts page `to` in.
    protected abstract void show(ViewGroup container, int from, int to);
}
