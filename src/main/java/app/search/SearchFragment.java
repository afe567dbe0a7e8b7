/*
 * Shows paged product search results for one query in a two-column staggered grid. onViewCreated
 * builds the grid and adapter and requests the first 10 results with firstPageCallback. The scroll
 * listener calls loadMoreTagAllProducts near the end of the list, which moves offset on by 10 and
 * requests the next page with nextPageCallback. Both callbacks turn products into ListItems and
 * append them through showProducts, and a page shorter than 10 sets isLastPage. The offset,
 * isLoading and isLastPage fields are shared by the listener, the callbacks and the lifecycle
 * methods, which roll offset back by 10 when a page request is abandoned.
 */
package app.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.legacy.network.ApiHost;
import com.zalvaza.tordera.legacy.network.Service;
import com.zalvaza.tordera.legacy.network.models.response.Product;
import com.zalvaza.tordera.legacy.network.models.response.ProductCollection;
import com.google.android.gms.internal.ads.d5_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import analytics.AnalyticsTracker;
import app.auth.ViewUtils;
import firestore.FirestoreIncrement;
import logging.AppLogger;
import app.network.ServiceFactory;
import app.productlist.adapter.ListItem;
import app.productlist.adapter.SaleProductAdapter;
import app.ui.SearchAlertFragment;
import app.ui.binding.SearchBinding;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchFragment extends SearchAlertFragment implements SaleProductAdapter.ItemClickListener {

    public static final int initialOffset = 0;
    public SearchBinding binding4;
    public String query;
    /**
     * Start index of the most recently requested page. It moves in steps of 10, the page size
     * passed to findProducts.
     */
    public int offset = initialOffset;
    public SaleProductAdapter adapter4;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * True only while a next-page request is pending. It stops the scroll listener from sending a
     * second request for the same page.
     */
    public boolean isLoading = false;
    /**
     * Set when a page returns fewer than 10 items or none. Only a first-page success clears it
     * again.
     */
    public boolean isLastPage = false;

    /**
     * Buffer of length 2, one slot per span of the two-span layout manager built in onViewCreated.
     */
    public final int[] lastPositions = new int[2];

    public SearchFragment() {
        // Required empty public constructor
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            AppLogger.LOG.verbose("onScrolled: dy: %d: isLoading: %b, isLastPage: %b", dy, isLoading, isLastPage);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            // layoutManager is assigned in onViewCreated before this listener is added, so it is
            // set whenever this runs.
            int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(lastPositions);
            int firstVisibleItemPosition = firstVisibleItemPositions[0];

            if (!isLoading && !isLastPage) {
                // Loads once the last visible position plus half a screen of items reaches the
                // end. For example, 6 visible, first at 10 and 18 total gives 6+10+3=19, which is
                // at least 18, so it loads. Lists under 10 items never page, and negative
                // positions are skipped.
                if ((visibleItemCount + firstVisibleItemPosition + (
                        visibleItemCount / 2
                )) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= 10) {
                    loadMoreTagAllProducts();
                }
            }
        }
    };

    public Callback<ProductCollection> firstPageCallback = new Callback<ProductCollection>() {
        @Override
        public void success(ProductCollection result, Response response) {
            AppLogger.LOG.debug("mFindProductsFirstFetchCallback");

            // Cleared before this page's size decides it again below.
            isLastPage = false;
            // Responses can arrive after the fragment is detached or paused; those are ignored so
            // the binding is not touched then.
            if (isAdded() && isResumed()) {
                // record the search for the signed-in user
                String currentUserId = FirebaseAuth.getInstance().a();
                if (currentUserId != null) {
                    Map<String, Object> searchMap = new HashMap<>();
                    searchMap.put("query", query);
                    searchMap.put("timeCreated", FirestoreIncrement.serverTimestamp);
                    FirebaseFirestore.getInstance()
                            .a("users")
                            .n(currentUserId)
                            .d("searches")
                            .l(searchMap);
                    new AnalyticsTracker(getContext()).logAddToWishlist(null, null, "Searches", 4);
                }

                if (result != null) {
                    // onViewCreated locks the drawer closed while the first page loads. Any
                    // non-null result unlocks it, even one that then leads to the empty state.
                    binding4.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    List<Product> filteredProducts = result.getItems();
                    if (filteredProducts != null && filteredProducts.size() > 0) {
                        List<ListItem> listItems = new ArrayList<>();
                        // header item
                        ListItem listItem4 = new ListItem();
                        // The first page's list is a type 2 item, then one type 0 item per
                        // product, then a type 3 item only if the page was full.
                        listItem4.viewType = 2;
                        listItems.add(listItem4);

                        for (Product product : filteredProducts) {
                            ListItem childListItem = new ListItem();
                            childListItem.viewType = 0;
                            childListItem.product = product;
                            listItems.add(childListItem);
                        }

                        // A full page of 10 may have more behind it, so the footer stays for
                        // removeLoadMoreItem to drop later. With 7 products the list holds 8
                        // items, there is no footer, and paging stops.
                        if (filteredProducts.size() >= 10) {
                            // load-more footer item
                            ListItem footerListItem = new ListItem();
                            footerListItem.viewType = 3;
                            listItems.add(footerListItem);
                        } else {
                            isLastPage = true;
                        }

                        showProducts(listItems, true);

                        return;
                    }
                }
                // Reached for a null result or a null or empty item list.
                showEmptyState();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (isAdded() && isResumed()) {
                isLoading = false;
                adapter4.removeLoadMoreItem();
                binding4.progress.setVisibility(View.GONE);
                // After a failed first page the drawer is locked closed again.
                binding4.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (adapter4 != null && !(adapter4.getItemCount() > 0)) {
                    showEmptyState();
                }
            }
        }
    };

    /**
     * Appends items to the adapter and notifies only the inserted range. Later pages first drop
     * the old footer, so a new footer ends up last. For example, 12 items with the footer removed
     * leaves 11; adding 11 more makes 22, and the insert starts at 22-11=11.
     */
    public final void showProducts(List<ListItem> listItems1, boolean isFirstLoad) {
        isLoading = false;
        if (isFirstLoad) {
            if (isAdded() && isResumed()) {
                binding4.progress.setVisibility(View.GONE);
                binding4.empty.setVisibility(View.GONE);
            }
        } else {
            adapter4.removeLoadMoreItem();
        }

        adapter4.items.addAll(listItems1);
        int positionStart = adapter4.items.size() - listItems1.size();
        adapter4.notifyItemRangeInserted(positionStart, listItems1.size());
    }

    /**
     * The result is a warning icon above the no-products text on emptyMessageTv, the progress bar
     * hidden and rvContainer visible.
     */
    public final void showEmptyState() {
        binding4.progress.setVisibility(View.GONE);
        binding4.rvContainer.setVisibility(View.VISIBLE);
        binding4.emptyMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_warning_24px, 0, 0);
        binding4.emptyMessageTv.setText(R.string.no_products_found);
    }

    public Callback<ProductCollection> nextPageCallback = new Callback<ProductCollection>() {

        @Override
        public void success(ProductCollection result, Response response) {
            AppLogger.LOG.debug("mFindProductsNextFetchCallback");
            if (isAdded() && isResumed()) {
                if (result != null) {
                    List<Product> filteredProducts = result.getItems();
                    if (filteredProducts != null && filteredProducts.size() > 0) {
                        List<ListItem> listItemList = new ArrayList<>();
                        for (Product product : filteredProducts) {
                            ListItem listItem3 = new ListItem();
                            listItem3.viewType = 0;
                            listItem3.product = product;
                            listItemList.add(listItem3);
                        }

                        // Same rule as the first page: only a full page of 10 keeps the footer and
                        // allows another request.
                        if (filteredProducts.size() >= 10) {
                            ListItem listItem4 = new ListItem();
                            listItem4.viewType = 3;
                            listItemList.add(listItem4);
                        } else {
                            isLastPage = true;
                        }
                        showProducts(listItemList, false);
                        return;
                    }
                }
                // A page with no items is the end of the list.
                isLastPage = true;
                isLoading = false;
                // Drops the footer because no further page will be requested.
                adapter4.removeLoadMoreItem();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (isAdded() && isResumed()) {
                // Moves the offset back a page, clears the flag and drops the footer so scrolling
                // can request the same page again.
                if (isLoading) {
                    offset = offset - 10;
                }
                isLoading = false;
                adapter4.removeLoadMoreItem();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without a non-empty query, onViewCreated sends no request and hides the progress
            // bar.
            query = getArguments().getString("query");
            int position = getArguments().getInt("position");
            boolean hide_action_bar = getArguments().getBoolean("hide_action_bar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are looked up one by one. i holds the id of the lookup in progress, so the
        // exception below names the first view that is missing.
        View view = layoutInflater.inflate(R.layout.fragment_searchable, viewGroup, false);

        int i = android.R.id.empty;
        // The inflated root serves as both the root view and the drawer, so the layout's root must
        // be a DrawerLayout or this cast throws.
        DrawerLayout rootView = (DrawerLayout) view;
        DrawerLayout drawerLayout = (DrawerLayout) view;
        RelativeLayout emptyContainer = (RelativeLayout) ViewFinder.findChildViewById(view, android.R.id.empty);
        if (emptyContainer != null) {
            i = R.id.empty_message_tv;
            TextView emptyMessageTv = (TextView) ViewFinder.findChildViewById(view, R.id.empty_message_tv);
            if (emptyMessageTv != null) {
                i = R.id.progress;
                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progress);
                if (progressBar != null) {
                    i = R.id.right_drawer;
                    FrameLayout rightDrawer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.right_drawer);
                    if (rightDrawer != null) {
                        i = R.id.rv;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rv);
                        if (recyclerView != null) {
                            i = R.id.rv_container;
                            LinearLayout rvContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.rv_container);
                            if (rvContainer != null) {
                                i = R.id.watchlist_toolbar;
                                View watchlistToolbar = ViewFinder.findChildViewById(view, R.id.watchlist_toolbar);
                                if (watchlistToolbar != null) {
                                    d5_2 wltb8 = d5_2.a(watchlistToolbar);
                                    this.binding4 = new SearchBinding(
                                        rootView, drawerLayout,
                                        emptyContainer, emptyMessageTv, progressBar, rightDrawer,
                                            recyclerView, rvContainer, wltb8
                                    );
                                    bindViews(wltb8);
                                    return binding4.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the RecyclerView is missing, i is R.id.rv here and the message names
        // that id.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addOnScrollListener from onViewCreated, which adds the listener to each new
        // view.
        binding4.rv.removeOnScrollListener(scrollListener);
    }

    @Override public void onPause() {
        super.onPause();
        // Responses that arrive while paused are dropped. Clearing isLoading stops paging from
        // staying blocked on one of them, and the offset goes back a page so it is requested again.
        if (isLoading) {
            offset = offset - 10;
        }
        isLoading = false;
    }

    /**
     * The offset advances before the request, so it always holds the start of the page being asked
     * for: 10, then 20, and so on. With an empty query nothing is sent and isLoading stays false.
     */
    private void loadMoreTagAllProducts() {
        AppLogger.LOG.debug("loadMoreTagAllProducts");
        if (!TextUtils.isEmpty(query)) {
            isLoading = true;
            offset = offset + 10;

            Service service = ServiceFactory.create(ApiHost.PRODUCTION);
            // The page size of 10 matches the checks in the callbacks and the step of offset.
            service.findProducts(offset,10,
                    query, null, nextPageCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        params.putString("screen_name", "search");
        params.putString("screen_class", getClass().getSimpleName());
        // drop null values before logging
        try {
            // Iterates over a copy of the keys so that removing entries does not change the set
            // being looped over. Both values set above are non-null, so nothing is removed here.
            for (String key : new ArrayList<>(params.keySet())) {
                if (params.get(key) == null) {
                    params.remove(key);
                }
            }
        } catch (Exception e) {
            AppLogger.LOG.warn(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        mFirebaseAnalytics.logEvent("screen_view", params);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // 8dp converted to pixels; used for the outer sides and bottom of each item, halved on
        // inner sides.
        int spacingInPixels = ViewUtils.dpToPx(8);
        binding4.rv.addItemDecoration(new ItemSpacingDecoration(this,
                spacingInPixels));

        // Two vertical spans, matching the length of lastPositions.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding4.rv.setLayoutManager(layoutManager);

        adapter4 = new SaleProductAdapter(getActivity(), "");
        adapter4.listener = this;
        binding4.rv.setAdapter(adapter4);
        binding4.rv.addOnScrollListener(scrollListener);
        // Stays visible until a first-page callback hides it, or is hidden at once below when
        // there is no query.
        binding4.progress.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(query)) {
            binding4.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // A new view starts an empty list, so paging starts again from the first page.
            offset = initialOffset;
            // isLoading is not set for this request. The scroll listener still cannot page
            // meanwhile, because it needs at least 10 items in the adapter.
            ServiceFactory.create(ApiHost.PRODUCTION)
                    .findProducts(offset,10,
                    query, null, firstPageCallback);
        } else {
            binding4.progress.setVisibility(View.GONE);
        }
    }
}
