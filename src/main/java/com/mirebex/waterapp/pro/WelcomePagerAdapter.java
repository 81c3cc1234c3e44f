/*
 * Supplies the welcome pager with five pages. For each requested position it creates a fresh
 * WelcomePagerFragment, giving it that position as its page index and the Welcome activity's
 * default display.
 */
package com.mirebex.waterapp.pro;

import android.app.Fragment;
import android.app.FragmentManager;

public final class WelcomePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    final Welcome welcome;

    public WelcomePagerAdapter(Welcome welcome, FragmentManager fm) {
        super(fm);
        this.welcome = welcome;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment yet exists for a position. Each
        // new fragment's fields must therefore be set here before it is returned.
        WelcomePagerFragment fragment = new WelcomePagerFragment();
        fragment.pageIndex = position;
        fragment.display = this.welcome.getWindowManager().getDefaultDisplay();
        return fragment;
    }

    // Number of welcome pages
    @Override
    public final int getCount() {
        // Positions passed to getItem() therefore run from 0 to 4.
        return 5;
    }
}
