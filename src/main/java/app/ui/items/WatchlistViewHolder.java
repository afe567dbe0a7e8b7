/*
 * Builds the watchlist header row shown above a list, with a pager of empty-state pages whose
 * content depends on the app's package name. A scroll listener on the activity's recycler view
 * sets or clears a sample category in the shared view model, depending on whether the list shows
 * only its empty placeholder. showPeekTutorial animates the row's height down so that the list
 * peeks into view once related items exist. The two nested adapters supply the empty pages: two
 * fixed views for the watchlist packages and one for the QR-code package.
 */
package app.ui.items;

import app.listeners.CallbackDispatcher2;
import app.listeners.ClickActionListener;
import app.listeners.PagerTransformerAdapter;
import app.ui.AnimationUpdateListener;
import layouts.LayoutBinding;
import app.viewmodel.ComparisonViewModel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.f1_2;
import androidx.recyclerview.widget.RecyclerView;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

import app.auth.ViewUtils;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.views.AutoHeightViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import pager.PageAdapter;

public class WatchlistViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_TAB = 0;

    public androidx.fragment.app.FragmentActivity fragment;
    public ComparisonViewModel viewModel;
    public LayoutBinding binding;
    public RecyclerView recyclerView;
    /**
     * Set to true by showPeekTutorial when it starts the animation.
     */
    public boolean peekShown = false;

    public WatchlistViewHolder(androidx.fragment.app.FragmentActivity fragment, LayoutBinding binding) {
        super(binding.getRoot());

        this.fragment = fragment;
        viewModel = (ComparisonViewModel) f1_2.a(fragment, ComparisonViewModel.class);
        this.binding = binding;
        // Looked up in the activity, not in this row, so the scroll listener below sees the whole
        // list.
        recyclerView = (RecyclerView) fragment.findViewById(R.id.recycler_view);

        // Package names outside these cases set no adapter, which leaves the pager and indicator
        // as they were inflated.
        switch (binding.getRoot().getContext().getPackageName()) {
            // The QR-code package shows its single empty page with the page indicator hidden.
            case "com.zalvaza.qrcodereader":
                ((AutoHeightViewPager) binding.viewPager).setAdapter(new EmptyQrCodePagerAdapter(fragment));
                ((InkPageIndicator)binding.pageIndicator).setVisibility(View.GONE);
                break;

            // Both watchlist packages get the two-page adapter, and the indicator is linked to the
            // pager.
            case "com.zalvaza.tordera":
            case "com.tordera.watchlist":
                ((AutoHeightViewPager) binding.viewPager).setAdapter(new EmptyWatchlistPagerAdapter(fragment));
                ((InkPageIndicator)binding.pageIndicator).setViewPager((AutoHeightViewPager) binding.viewPager);
                break;
        }

        ((AutoHeightViewPager) binding.viewPager).setPageTransformer(true, PagerTransformerAdapter.instanceSecond);

        // Shows a sample category while the list only holds the empty placeholder, and clears it otherwise.
        recyclerView.h(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The list counts as empty when its first item has view type 5 and the screen
                // state is 3; for example, one placeholder row on screen 3 gives true.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                final boolean isEmpty = (
                        adapter.getItemCount() > 0
                        && adapter.getItemViewType(0) == 5
                        && viewModel.savedItems.screen.getValue() == 3
                );

                // A sample category is set only when none is set and this row has no parent. It is
                // cleared only when one exists and the row is attached. Checking the current value
                // first keeps repeated scroll events from setting it again.
                if (isEmpty == true && viewModel.profile.category.getValue() == null && binding.getRoot().getParent() == null) {
                    AppLogger.log.debug("WATCHLIST: SAMPLES");

                    // The sample's title follows the package name, and its icon is the fire
                    // drawable.
                    AdInfo category = new AdInfo("categories");
                    switch (fragment.getPackageName()) {
                        case "com.zalvaza.qrcodereader":
                            category.title = fragment.getString(R.string.nearby_scans);
                            break;

                        case "com.tordera.watchlist":
                        case "com.zalvaza.tordera":
                            category.title = fragment.getString(R.string.recent_deals);
                            break;
                    }

                    category.setImageResId(R.drawable.ic_round_local_fire_department_24);
                    viewModel.profile.category.j(category);
                } else if (viewModel.profile.category.getValue() != null && binding.getRoot().getParent() != null) {
                    AppLogger.log.debug("WATCHLIST: EMPTY");

                    viewModel.profile.category.j(null);
                }
            }
        });

        ((TextView) binding.header).setOnClickListener(new ClickActionListener(binding));

        // The header text follows the same package-name choice as the sample category title.
        switch (fragment.getPackageName()) {
            case "com.zalvaza.qrcodereader":
                ((TextView) binding.header).setText(fragment.getString(R.string.nearby_scans));
                break;

            case "com.tordera.watchlist":
            case "com.zalvaza.tordera":
                ((TextView) binding.header).setText(fragment.getString(R.string.recent_deals));
                break;
        }

        // peekShown starts out false, so each new holder registers this layout listener.
        if (peekShown == false) {
            binding.getRoot().getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new LayoutOnceListener(this));
        }

        viewModel.savedItems.promo.observe(fragment, new CallbackDispatcher2(this, binding));
    }

    public final void showPeekTutorial(List<ChainedAdInfo> related) {
        try {
            ((TextView) binding.header).setVisibility(View.VISIBLE);

            // A null list is logged as -1 items.
            AppLogger.log.debug("viewModel.watchlist.related: items:%d",
                    related != null ? related.size() : -1);

            // An active promo, or a null or empty related list, leaves the height unchanged,
            // although the header has already been made visible.
            if (viewModel.savedItems.promo.getValue() != null) {
                return;
            }

            if (related == null || related.size() <= 0) {
                return;
            }

            peekShown = true;

            // The target height is the current height minus the navigation bar and 124 dp; for
            // example, 1800 px minus a 126 px bar and 372 px (124 dp at density 3) gives 1302.
            final int empty = itemView.getHeight();
            final int navbar = ViewUtils.getNavigationBarHeight(itemView.getResources());
            final int peek = ViewUtils.dpToPx(124);
            final int newer = empty - navbar - peek;

            AppLogger.log.debug("viewModel.watchlist.related: empty:%d, navbar:%d new:%d", empty, navbar, newer);

            // Animates from the current height to that target over 500 ms with deceleration, and
            // AnimationUpdateListener receives each value.
            ValueAnimator anim = ValueAnimator.ofInt(empty, newer);
            anim.addUpdateListener(new AnimationUpdateListener(this));
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment);
            Bundle bundle = new Bundle();
            try {
                // Drop null values before logging.
                for (String key : new ArrayList<>(bundle.keySet())) {
                    if (bundle.get(key) == null) {
                        bundle.remove(key);
                    }
                }
            } catch (Exception e) {
                AppLogger.log.warn(e, "It seems only Android 4 has trouble with concurrency here.");
            }
            analytics.logEvent("peek_watchlist_tutorial", bundle);
        } catch (Exception e) {
            // Any exception in the header, animation or analytics steps is only logged, and the
            // tutorial ends there.
            AppLogger.log.warn(e, "Couldn't peek watchlist tutorial.");
        }
    }

    /**
     * Two-page empty state for the watchlist packages: page 0 is the price-drops view, and every
     * other position is the search-alerts view. Both views are inflated once in the constructor
     * and reused, so createPage adds the view to the container and removePage removes it.
     */
    public static class EmptyWatchlistPagerAdapter extends PageAdapter {
        public View priceDropsView;
        public View searchAlertsView;

        public EmptyWatchlistPagerAdapter(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View priceDrops = inflater.inflate(R.layout.fragment_empty_watchlist_price_drops, null, false);
            if (priceDrops == null) {
                // A null inflation result fails here with rootView in the message, rather than
                // later in the cast.
                throw new NullPointerException("rootView");
            }
            priceDropsView = (LinearLayout) priceDrops;
            View searchAlerts = inflater.inflate(R.layout.fragment_empty_watchlist_search_alerts, null, false);
            if (searchAlerts == null) {
                throw new NullPointerException("rootView");
            }
            searchAlertsView = (LinearLayout) searchAlerts;
        }

        @Override
        public int getPageCount() {
            return 2;
        }

        @Override
        public boolean isPageView(View view, Object object) {
            // Pages are identified by the view object that createPage returned.
            return object == view;
        }

        @Override
        public Object createPage(ViewGroup container, int position) {
            if (position == 0) {
                container.addView(priceDropsView);
                return priceDropsView;

            } else {
                container.addView(searchAlertsView);
                return searchAlertsView;

            }
        }

        @Override
        public void removePage(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }

    /**
     * Single-page empty state for the QR-code package, which reuses one inflated view for every
     * position.
     */
    public static class EmptyQrCodePagerAdapter extends PageAdapter {
        public View view;

        public EmptyQrCodePagerAdapter(
                Context context
        ) {
            View inflated = LayoutInflater.from(context).inflate(R.layout.fragment_empty_qr_codes, null, false);
            if (inflated == null) {
                throw new NullPointerException("rootView");
            }
            view = (LinearLayout) inflated;
        }

        @Override
        public int getPageCount() {
            return 1;
        }

        @Override
        public boolean isPageView(View view, Object object) {
            return object == view;
        }

        @Override
        public Object createPage(ViewGroup container, int position) {
            // Adds the same view each time; removePage detaches it again, since a view can have
            // only one parent.
            container.addView(view);
            return view;
        }

        @Override
        public void removePage(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
