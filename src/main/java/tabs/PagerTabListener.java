/*
 * Carries tab selection into a ViewPager2. Unselect and reselect do nothing.
 */
package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

// A selected tab turns the pager to its page.
public final class PagerTabListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager2 viewPager;

    public PagerTabListener(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position equals its page index because populateTabs adds one tab per adapter
        // item, in item order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
