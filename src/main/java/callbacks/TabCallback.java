/*
 * Tab setup strategy for TabLayoutMediator: the tab at each position takes the string at the same
 * index of the activity's tabTitles.
 */
package callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;

// Names each tab after the activity's tab titles.
public final class TabCallback implements TabLayoutMediator.TabConfigurationStrategy {

    public final int action;
    public final MainActivity activity;

    public TabCallback(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // tabTitles needs an entry for every page, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        tab.setText(activity.tabTitles[position]);
    }
}
