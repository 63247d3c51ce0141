/*
 * Forms the pager-to-tabs half of the pairing; PagerTabListener covers tabs-to-pager.
 */
package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

// Keeps the tabs in step with the pager: the indicator follows the scroll, a settled page selects its tab.
public final class TabPageCallback extends ViewPager2.OnPageChangeCallback {

    public final TabLayout tabLayout;

    public TabPageCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset runs from 0 to 1 toward the next page, so the indicator slides partway. The
        // false leaves the selected tab's look unchanged.
        tabLayout.setScrollPosition(position, positionOffset, false, true);
    }

    @Override
    public void onPageSelected(int position) {
        // The count check skips a page that has no tab yet. The equality check avoids reselecting
        // the current tab.
        if (position != tabLayout.getSelectedTabPosition() && position < tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(position));
        }
    }
}
