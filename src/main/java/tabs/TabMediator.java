/*
 * Builds the tabs from the adapter. A TabCallback labels each new tab, then the pager's page is
 * reselected. AdapterObserver calls populateTabs on every data change, so adapter must be assigned
 * before the observer is registered.
 */
package tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.TabCallback;

import com.google.android.material.tabs.TabLayout;

// Holds the tab layout, the pager and its adapter; MainActivity attaches it.
public final class TabMediator {

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final TabCallback callback;
    public boolean attached;
    public RecyclerView.Adapter<?> adapter;

    public TabMediator(TabLayout tabLayout, ViewPager2 viewPager, TabCallback callback) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.callback = callback;
    }

    // Rebuilds one tab per adapter item and selects the pager's current item.
    public void populateTabs() {
        tabLayout.removeAllTabs();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            callback.onConfigureTab(tab, i);
            // Tabs are added unselected, so building them fires no selection that could move the
            // pager; the block below settles selection once.
            tabLayout.addTab(tab, false);
        }
        if (count > 0) {
            // Clamped to the last tab. With 5 items and the pager on 7, tab 4 is chosen.
            int current = Math.min(viewPager.getCurrentItem(), count - 1);
            if (current != tabLayout.getSelectedTabPosition()) {
                tabLayout.selectTab(tabLayout.getTabAt(current));
            }
        }
    }
}
