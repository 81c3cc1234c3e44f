/*
 * Supplies Home's six pager pages and their titles. The mapping is relative to home.homePageIndex:
 * a position p gets the page k for which p equals |homePageIndex - k|. Every item reports
 * POSITION_NONE, so notifyDataSetChanged makes the pager ask getItem again and pick up a changed
 * homePageIndex.
 */
package com.mirebex.waterapp.pro;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;

public final class HomePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
  final Home home;
  /**
   * Keys 0 to 5 hold the pages in the same order getItem uses. historyFragment is created but not
   * put into this map.
   */
  private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
  private ChartFragment chartFragment;
  private MonthlyChartFragment trendFragment;
  private ExercisesFragment historyFragment;
  private HomeFragment homeFragment;
  private RewardsFragment rewardsFragment;
  private SettingsFragment settingsFragment;
  private ServingSize servingSizeFragment;


  public HomePagerAdapter(Home home, FragmentManager fm) {
    super(fm);
    this.home = home;
    chartFragment = ChartFragment.newInstance();
    trendFragment = MonthlyChartFragment.newInstance();
    historyFragment = ExercisesFragment.newInstance();
    homeFragment = HomeFragment.newInstance();
    rewardsFragment = RewardsFragment.newInstance();
    settingsFragment = SettingsFragment.newInstance();
    servingSizeFragment = ServingSize.newInstance();

    fragments.put(Math.abs(0), homeFragment);
    fragments.put(Math.abs(1), chartFragment);
    fragments.put(Math.abs(2), trendFragment);
    fragments.put(Math.abs(3), servingSizeFragment);
    fragments.put(Math.abs(4), rewardsFragment);
    fragments.put(Math.abs(5), settingsFragment);

    // The constructor resets three HydrationHelper indexes, so any code that reads them afterwards
    // sees reset values.
    HydrationHelper.resetFallbackIndex();
    HydrationHelper.resetArabicAltIndex();
    HydrationHelper.resetArabicIndex();
  }


  @Override
  public final Fragment getItem(int position) {
    // With homePageIndex 0, position 2 gives |0-2| = 2, so trendFragment. With homePageIndex 5,
    // position 0 gives |5-5| = 0, so settingsFragment, and the order runs backwards. A position
    // that matches no page falls back to chartFragment.
    return (
            (position == Math.abs(home.homePageIndex + 0)) ? homeFragment :
                    (position == Math.abs(home.homePageIndex - 1)) ? chartFragment :
                            (position == Math.abs(home.homePageIndex - 2)) ? trendFragment :
                                    (position == Math.abs(home.homePageIndex - 3)) ? servingSizeFragment :
                                            (position == Math.abs(home.homePageIndex - 4)) ? rewardsFragment :
                                                    (position == Math.abs(home.homePageIndex - 5)) ? settingsFragment : chartFragment
    );
  }


  @Override
  public final int getCount() {
    // Fixed at six, matching the six pages getItem can name. Positions 0 to 5 only map cleanly
    // when homePageIndex is 0 or 5.
    return 6;
  }


  @Override
  public final CharSequence getPageTitle(int position) {
    java.util.Locale locale = java.util.Locale.getDefault();

    // Uses the same matching as getItem. Offsets 1 and 2 share the chart title, and an unmatched
    // position gets a null title.
    return (
            (position == Math.abs(home.homePageIndex + 0)) ? home.getString(R.string.title_home).toUpperCase(locale) :
                    (position == Math.abs(home.homePageIndex - 1)) ? home.getString(R.string.title_chart).toUpperCase(locale) :
                            (position == Math.abs(home.homePageIndex - 2)) ? home.getString(R.string.title_chart).toUpperCase(locale) :
                                    (position == Math.abs(home.homePageIndex - 3)) ? home.getString(R.string.serving_size_sidenav).toUpperCase(locale) :
                                            (position == Math.abs(home.homePageIndex - 4)) ? home.getString(R.string.title_activity_rewards).toUpperCase(locale) :
                                                    (position == Math.abs(home.homePageIndex - 5)) ? home.getString(R.string.title_settings).toUpperCase(locale) : null
    );
  }


  @Override
  public final int getItemPosition(Object object) {
    // Makes the pager treat every page as gone whenever the data changes, so pages are rebuilt
    // with the current mapping.
    return POSITION_NONE;
  }
}
