/*
 * Sets up a three-page ViewPager2 kept in step with a bottom navigation bar, registers view-model
 * observers and a SavedItemsManager, and routes an incoming link by its first path segment.
 * Selecting a tab moves the pager, and swiping the pager selects the tab. Each side checks the
 * current value first, so the two listeners do not keep calling each other. A search result that
 * reaches onActivityResult is pushed into the view model, and the pager switches to the search
 * page.
 */
package com.zalvaza.tordera.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvaza.qrcodereader.R;

import java.util.Arrays;
import java.util.List;

import app.browse.SavedItemsManager;
import app.listeners.DeferredTaskRunnable;
import app.listeners.MainActivity;
import app.listeners.TabbedActivityObserver;
import app.listeners.TabbedPagerAdapter;
import app.viewmodel.ComparisonViewModel;

/**
 * The tab-bar landing screen: scanner, search and watchlist pages over a bottom navigation bar.
 * Links to /tutorials/&lt;id&gt; show the tutorial; /redirect?url= opens the page; products open
 * on the bottom-sheet screen, which compares them.
 */
public class TabbedActivity extends MainActivity {
    public static final int x = 0;

    /** Tab names, in page order. */
    public final List<String> w = Arrays.asList("scanner", "search", "watchlist");
    /** Menu item of each page, in page order. */
    public static final int[] TAB_ITEMS = {R.id.scanning, R.id.search, R.id.watching};

    public Binding binding;
    /** The same views under the name the tutorial runner uses (g the pager). */
    public Binding u;
    public ComparisonViewModel v;
    public SavedItemsManager savedItemsManager;

    public static final class Binding {
        public final View root;
        public final ViewPager2 pager;
        public final Object g;
        public final BottomNavigationView bottomNavigation;

        Binding(View root) {
            this.root = root;
            this.pager = root.findViewById(R.id.view_pager);
            this.g = pager;
            this.bottomNavigation = root.findViewById(R.id.bottom_navigation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = new ViewModelProvider(this).get(ComparisonViewModel.class);
        setContentView(R.layout.activity_tabbed);
        // binding and u hold the same object, so either name reaches the same views.
        binding = u = new Binding(findViewById(R.id.home_layout));

        binding.pager.setAdapter(new TabbedPagerAdapter(this, this));
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int page = indexOfItem(item.getItemId());
            // Tapping the tab already shown does nothing; an unknown item id returns false, so the
            // bar does not select it.
            if (page >= 0 && binding.pager.getCurrentItem() != page) {
                binding.pager.setCurrentItem(page);
            }
            return page >= 0;
        });
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position indexes TAB_ITEMS directly, so the adapter's page count must not exceed
                // its three entries.
                if (binding.bottomNavigation.getSelectedItemId() != TAB_ITEMS[position]) {
                    binding.bottomNavigation.setSelectedItemId(TAB_ITEMS[position]);
                }
            }
        });

        v.f.l.e(this, new TabbedActivityObserver(this, 0));
        v.h.a.e(this, new TabbedActivityObserver(this, 1));

        savedItemsManager = new SavedItemsManager(this);
        savedItemsManager.attachListeners();

        // A recreated activity skips this, so the launch link is not opened a second time.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    /**
     * Linear search of TAB_ITEMS; returns -1 for any id not in it.
     */
    private static int indexOfItem(int itemId) {
        for (int i = 0; i < TAB_ITEMS.length; i++) {
            if (TAB_ITEMS[i] == itemId) {
                return i;
            }
        }
        return -1;
    }

    /** Opens what the intent links to. */
    @Override
    public void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        List<String> segments = uri.getPathSegments();
        String first = segments.size() > 0 ? segments.get(0) : null;
        // Both segments are needed: /tutorials/abc posts a task with "abc" after 500 ms, while a
        // bare /tutorials fails this test and falls through to LauncherActivity.routeUri.
        if ("tutorials".equals(first) && segments.size() >= 2) {
            binding.root.postDelayed(new DeferredTaskRunnable(this, segments.get(1)), 500L);
        } else if ("products".equals(first)) {
            startActivity(new Intent(this, HomeActivity.class).setAction(Intent.ACTION_VIEW).setData(uri)
                    .putExtra("mode", "compare"));
        } else if ("redirect".equals(first)) {
            // A redirect link without a url parameter is ignored.
            String url = uri.getQueryParameter("url");
            if (url != null) {
                v.h.a.j(url);
            }
        } else {
            LauncherActivity.routeUri(this, uri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String query = searchResult(requestCode, resultCode, data);
        if (query != null) {
            v.savedItems.query.j(query);
            // With the tab order in w, indexOf("search") gives 1, the middle page.
            binding.pager.setCurrentItem(w.indexOf("search"));
        }
    }
}
