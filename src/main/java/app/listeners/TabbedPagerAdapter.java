package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.ScannerTabFragment;
import app.ui.SearchFragment2;
import app.ui.WatchlistFragment2;
import com.zalvaza.tordera.activities.TabbedActivity;

public class TabbedPagerAdapter extends FragmentStateAdapter {
    public final TabbedActivity activity;
    /**
     * All three fragments are created once per adapter, when it is constructed.
     */
    public Fragment firstFragment = new ScannerTabFragment();
    public Fragment secondFragment = new SearchFragment2();
    public Fragment thirdFragment = new WatchlistFragment2();

    /**
     * The tabbed activity is kept separately from the FragmentActivity passed to the superclass.
     */
    public TabbedPagerAdapter(TabbedActivity tabbedActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = tabbedActivity;
    }

    @Override
    public int e() {
        // The page count is fixed at three, matching the three fragment fields.
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Pages in tab order: scanner, search, watchlist.
        return position == 0 ? firstFragment : position == 1 ? secondFragment : thirdFragment;
    }
}
