/*
 * Supplies TabbedActivity's ViewPager2 with three pages through FragmentStateAdapter. e() returns
 * the page count, and createFragment builds a fresh scanner, search or watchlist fragment for a
 * position. Each build also replaces the matching field, so the latest instance for every page
 * stays reachable from the adapter.
 */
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
     * Each field holds the fragment most recently created for its page.
     */
    public Fragment firstFragment = new ScannerTabFragment();
    public Fragment secondFragment = new SearchFragment2();
    public Fragment thirdFragment = new WatchlistFragment2();

    public TabbedPagerAdapter(TabbedActivity tabbedActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = tabbedActivity;
    }

    @Override
    public int e() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Pages in tab order: scanner, search, watchlist.
        if (position == 0) {
            // FragmentStateAdapter requires a new fragment on every call, so each branch
            // constructs one rather than returning the stored field.
            return firstFragment = new ScannerTabFragment();
        }
        if (position == 1) {
            return secondFragment = new SearchFragment2();
        }
        // Every position other than 0 and 1 lands here; with a count of 3, that is position 2.
        return thirdFragment = new WatchlistFragment2();
    }
}
