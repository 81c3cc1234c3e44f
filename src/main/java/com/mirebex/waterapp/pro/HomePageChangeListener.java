/*
 * Reacts to page changes in the Home pager. It maps the selected position to a screen, refreshes
 * the chart fragments when they are shown, logs an OnPageSelected analytics event and sets the
 * action bar title. Each page's position is its distance from home.homePageIndex, so the page
 * order flips with that index.
 */
package com.mirebex.waterapp.pro;

import android.os.Bundle;

final class HomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final Home home;

    HomePageChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
		// This default title is kept for the Drink page and for any position that matches no
		// branch.
		String title = "Aqualert";

		final Bundle params = new Bundle();
		// With homePageIndex 0, positions 0 to 5 are Drink, Chart, MonthlyChart, ServingSize,
		// Rewards and Settings. With homePageIndex 5 the order reverses and position 5 is Drink.
		// The first matching branch wins.
		if (position == Math.abs(home.homePageIndex + 0)) {
			params.putString("ScreenName", "Drink");
										
			// Do nothing, keep default

		} else if (position == Math.abs(home.homePageIndex - 1)) {
			title = home.getString(R.string.water_consumption);
			ChartFragment chartTab = (ChartFragment) home.pagerAdapter.getItem(Math
					.abs(home.homePageIndex - 1));
			chartTab.refresh();
			params.putString("ScreenName", "Chart");

		} else if (position == Math.abs(home.homePageIndex - 2)) {
			title = home.getString(R.string.water_consumption);
			MonthlyChartFragment monthlyChartTab = (MonthlyChartFragment) home.pagerAdapter
					.getItem(Math.abs(home.homePageIndex - 2));
			monthlyChartTab.refreshChart();
			params.putString("ScreenName", "MonthlyChart");

		} else if (position == Math.abs(home.homePageIndex - 3)) {
			title = home.getString(R.string.serving_size_sidenav);
			params.putString("ScreenName", "ServingSize");
			
		} else if (position == Math.abs(home.homePageIndex - 4)) {
			title = home.getString(R.string.title_activity_rewards);
			params.putString("ScreenName", "Rewards");
			
		} else if (position == Math.abs(home.homePageIndex - 5)) {
			title = home.getString(R.string.title_settings);
			params.putString("ScreenName", "Settings");
		}

		// The event is logged for every position, including unmatched ones, whose bundle then has
		// no ScreenName.
		home.analytics.logEvent("OnPageSelected", params);

		home.setActionBarTitle(title);
	}
}
