/*
 * ViewPager2 adapter with a single page; every position yields a new RingtoneFragment, whose state
 * the state adapter saves and restores.
 */
package app.ringtone;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;

// The main screen's pages: only the ringtone list.
public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(MainActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        return new RingtoneFragment();
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
