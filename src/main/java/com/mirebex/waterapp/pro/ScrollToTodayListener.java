/*
 * On click, shows the page at HydrationHelper.getArabicIndex(), takes the fragment at the mirrored
 * index abs(homePageIndex - arabicIndex) as a SettingsFragment and selects row 10 of its list.
 */
package com.mirebex.waterapp.pro;

import android.view.View;
import android.widget.ListView;

final class ScrollToTodayListener implements View.OnClickListener {
    final HomeFragment holder;
    final Home home;

    ScrollToTodayListener(HomeFragment holder, Home home) {
        this.holder = holder;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        int arabicIndex = HydrationHelper.getArabicIndex();
        home.showPage(arabicIndex);
		SettingsFragment reminderTab = (SettingsFragment) home.pagerAdapter.getItem(Math
                .abs(home.homePageIndex - arabicIndex));

		// The fragment's view is null until it has been created, and the selection is skipped in
		// that case.
		if (reminderTab.getView() != null) {
			ListView listView = (ListView) reminderTab.getView().findViewById(
					android.R.id.list);
			listView.setSelection(10);
		}
    }
}
