// Stand-in for the support library's ViewPager.OnPageChangeListener.
package android.support.v4.view;

public interface di {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
