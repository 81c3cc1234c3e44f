// Stand-in for the support-v13 FragmentPagerAdapter: attaches each page's framework Fragment into the pager.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    // The fragment of a page.
    public abstract Fragment getItem(int position);

    @Override
    protected void show(ViewGroup container, int from, int to) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shown = fragmentManager.findFragmentByTag(tag(container, from));
        if (shown != null) {
            transaction.detach(shown);
        }
        Fragment page = fragmentManager.findFragmentByTag(tag(container, to));
        if (page != null) {
            transaction.attach(page);
        } else {
            transaction.add(container.getId(), getItem(to), tag(container, to));
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The tag reads "pager:<id>:<position>" here, unlike the library's
     * "android:switcher:<id>:<itemId>", so a fragment saved under the library's tag is not found.
     */
    private static String tag(ViewGroup container, int position) {
        return "pager:" + container.getId() + ":" + position;
    }
}
