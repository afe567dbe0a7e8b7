/*
 * Builds a sectioned search-results list for a sticky-header adapter from the query held in the
 * shared ComparisonViewModel. The constructor stores the query under the user's searches in
 * Firestore. In "universal" mode it starts a Prospector request whose reports go to a
 * SearchResultsCallback. In "deals" mode it filters watched items locally, requests deals through
 * requestQueue with SearchResultsCallback as both listeners, and fetches products through a
 * Retrofit service. Each source writes its own list and calls updateItems, which rebuilds results
 * with header entries and records the header positions that getHeaderPositionForItem reads.
 */
package app.browse;

import app.listeners.DeferredTaskRunnable;
import app.listeners.TaskRunnable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.f1_2;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.legacy.network.ApiHost;
import com.zalvaza.tordera.legacy.network.models.response.Product;
import com.zalvaza.tordera.legacy.network.models.response.ProductCollection;
import com.zalvaza.tordera.models.Image;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.prospector.Request;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import ads.model.ChainedAdInfo;
import ads.model.VariantValue;
import app.auth.ConfigPreferences;
import app.auth.LocationHelper;
import app.auth.ThumbnailHelper;
import app.auth.TutorialLauncher;
import app.ui.binding.ItemProductBinding;
import app.ui.binding.TitleSubtitleBinding;
import app.network.ServiceFactory;
import sticky.StickyHeaderAdapter;
import app.ui.items.BinderViewHolder;
import app.ui.items.ResultViewHolder;
import app.ui.items.SavedItemViewHolder2;
import layouts.LayoutBinding;
import app.viewmodel.ComparisonViewModel;
import analytics.AnalyticsTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchAdapter extends StickyHeaderAdapter {
    /**
     * Static, so it is shared by every adapter instance: it is created on the first construction
     * and reused afterwards.
     */
    public static x2.p_2 requestQueue;
    /**
     * Read from ConfigPreferences; the constructor acts only on "universal" and "deals", so any
     * other value sets up the headers but loads nothing.
     */
    public String mode = null;
    /**
     * Flat list that the adapter shows: each non-empty section's header entry followed by that
     * section's items, replaced wholesale by updateItems.
     */
    public List<ChainedAdInfo> results = new ArrayList();
    /**
     * Integer.MAX_VALUE stands for a section that has not been placed, so the >= checks in
     * getHeaderPositionForItem never match it; updateItems assigns a real position when the
     * section is non-empty.
     */
    public int dealsHeaderIndex = Integer.MAX_VALUE;
    /**
     * Header entries are created once with fixed ids, so SearchDiffCallback treats them as the
     * same item across rebuilds.
     */
    public ChainedAdInfo headerDeals = new ChainedAdInfo("header_deals");
    public List<ChainedAdInfo> deals = new ArrayList();
    public int watchlistHeaderIndex = Integer.MAX_VALUE;
    public ChainedAdInfo headerWatchlist = new ChainedAdInfo("header_watchlist");
    public List<ChainedAdInfo> watchlist = new ArrayList();
    public int productsHeaderIndex = Integer.MAX_VALUE;
    public ChainedAdInfo headerProducts = new ChainedAdInfo("header_products");
    public List<ChainedAdInfo> products = new ArrayList();
    /**
     * Both flags are set by the deals and products handlers on success and on failure; updateItems
     * clears the loading state only when both are true.
     */
    public boolean dealsLoaded = false;
    public boolean productsLoaded = false;
    public androidx.fragment.app.r_2 activity;
    public ComparisonViewModel viewModel;
    /**
     * Handed to item holders on bind; the constructor raises it to 6 while a tutorial is active.
     */
    public int spanCount = 2;

    /**
     * Compares the old results list with a rebuilt one for updateItems. b matches entries by equal
     * id strings, and a compares contents with isEqualTo, falling back to b when either entry is
     * null. c returns the new list's size and d the old list's size.
     */
    public static class SearchDiffCallback extends androidx.recyclerview.widget.o_2.b_2 {
        public List<ChainedAdInfo> newList;
        public List<ChainedAdInfo> oldList;

        public SearchDiffCallback(List<ChainedAdInfo> oldList, List<ChainedAdInfo> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            ChainedAdInfo oldI = this.oldList.get(oldItemPosition);
            ChainedAdInfo newI = this.newList.get(newItemPosition);
            return (oldI == null || newI == null) ? b(oldItemPosition, newItemPosition) : oldI.isEqualTo(newI);
        }

        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            // Example: header_deals in the old list and header_deals in the new list count as the
            // same item, even if their titles differ.
            return this.oldList.get(oldItemPosition).id.equals(this.newList.get(newItemPosition).id);
        }

        @Override
        public int c() {
            return this.newList.size();
        }

        @Override
        public int d() {
            return this.oldList.size();
        }
    }

    /**
     * All loading happens only when the view model holds a non-null search query; otherwise
     * results stays empty. With a query present, mode is compared by calling equals on it, so it
     * must not be null.
     */
    public SearchAdapter(androidx.fragment.app.r_2 activity) {
        this.activity = activity;
        this.viewModel = (ComparisonViewModel) f1_2.a(activity, ComparisonViewModel.class);
        // Lazily created from the activity on the first construction only.
        if (requestQueue == null) {
            requestQueue = y2.t_2.a(this.activity);
        }
        this.mode = ConfigPreferences.getSearch(this.activity);
        if (TutorialLauncher.currentTutorial != null) {
            this.spanCount = 6;
        }
        String query = this.viewModel.savedItems.searchQuery.d();
        if (query != null) {
            // The Firestore write and the analytics event happen only when this value is non-null,
            // and loading continues either way; the stored map holds the query and a timeCreated
            // field.
            String uid = FirebaseAuth.getInstance().a();
            if (uid != null) {
                HashMap<String, Object> search = new HashMap<>();
                search.put("query", query);
                search.put("timeCreated", yb.k_2.b);
                FirebaseFirestore.d().a("users").n(uid).d("searches").l(search);
                new AnalyticsTracker(this.activity).logAddToWishlist(null, null, "Searches", 4);
            }
            // loadingState receives -1 here; updateItems passes null to it only once both
            // dealsLoaded and productsLoaded are true.
            this.viewModel.savedItems.loadingState.j(-1);
            this.headerDeals.title = this.activity.getString(R.string.hot_deals);
            // The "header" type makes g return 5773 for these entries, so k builds a
            // BinderViewHolder that shows the title.
            this.headerDeals.type = "header";
            this.headerWatchlist.title = this.activity.getString(R.string.watching);
            this.headerWatchlist.type = "header";
            this.headerProducts.title = this.activity.getString(R.string.popular);
            this.headerProducts.type = "header";
            this.results = new ArrayList();
            String str = this.mode;
            if (!str.equals("universal")) {
                if (str.equals("deals")) {
                    ArrayList arrayList = new ArrayList();
                    List<ChainedAdInfo> watchedItems = this.viewModel.savedItems.watchedItems.d();
                    if (watchedItems != null) {
                        // At most three matching watched items are shown
                        int remaining = 3;
                        // Matching is a case-insensitive substring check on the title first, then
                        // the body, and each item counts once. Example: the query "Tv" becomes
                        // "tv", so the title "Smart TV" matches, remaining drops from 3 to 2, and
                        // the loop stops after the third match.
                        String lowerCase = query.toLowerCase();
                        Iterator<ChainedAdInfo> it = watchedItems.iterator();
                        while (it.hasNext()) {
                            ChainedAdInfo next = it.next();
                            String str2 = next.title;
                            if (str2 != null && str2.toLowerCase().contains(lowerCase)) {
                                arrayList.add(next);
                            } else {
                                String str3 = next.body;
                                // An item that matches on neither field is skipped and does not
                                // use up the limit.
                                if (str3 == null || !str3.toLowerCase().contains(lowerCase)) {
                                    continue;
                                }
                                arrayList.add(next);
                            }
                            remaining--;
                            if (remaining <= 0) {
                                break;
                            }
                        }
                    }
                    this.watchlist = arrayList;
                    // The watchlist section is shown right away, before any network result
                    // arrives.
                    updateItems();
                    // The deals request sends the query as q and quality 0.2.
                    // SearchResultsCallback gets both the response and the error, and each path
                    // sets dealsLoaded.
                    requestQueue.a(new y2.l_2(0, Uri.parse(ApiHost.base("https://catalog.example")).buildUpon().appendPath("search").appendPath("deals").appendQueryParameter("q", query).appendQueryParameter("quality", "0.2").build().toString(), null, new SearchResultsCallback(this, 1), new SearchResultsCallback(this, 2)));
                    // products is reset before the fetch because the success handler appends to
                    // the current list.
                    this.products = new ArrayList();
                    fetchProducts(query, 0);
                    // Both runnables receive this adapter and the query and are posted to the main
                    // looper with a 500 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, query), 500);
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredTaskRunnable(this, query), 500);
                }
            } else {
                // In this mode the attached SearchResultsCallback only logs the reports through m;
                // it does not write to deals, watchlist or products.
                androidx.lifecycle.t_2 reportData = new androidx.lifecycle.t_2();
                reportData.e(this.activity, new SearchResultsCallback(this, 0));
                Prospector prospector = new Prospector(reportData);
                Request request = new Request();
                // Each request gets a fresh random UUID, the query, and the current latitude and
                // longitude, with a postal code looked up from those coordinates.
                request.identifier = UUID.randomUUID().toString();
                request.kind = "scout";
                request.reportVersion = 1.1d;
                request.barcode = null;
                request.URL = null;
                request.query = query;
                request.latitude = (double) LocationHelper.getLatitude();
                request.longitude = (double) LocationHelper.getLongitude();
                request.postalCode = LocationHelper.getPostalCodeFor(this.activity, request.latitude, request.longitude);
                request.shouldWriteSnapshots = true;
                request.interval = 1000;
                request.source = "android";
                request.medium = "search";
                prospector.beginNewExpedition(this.activity, request);
            }
        }
    }

    @Override
    public int e() {
        return this.results.size();
    }

    @Override
    public int g(int position) {
        // A type that is not a String makes this cast fail.
        String str = (String) this.results.get(position).type;
        if (str != null) {
            // header maps to 5773, product and deal to 4134, search-result to 8878, and anything
            // else, including a null type, to 0; k branches on these same numbers.
            switch (str) {
                case "header":
                    return 5773;
                case "product":
                case "deal":
                    return 4134;
                case "search-result":
                    return 8878;
                default:
                    break;
            }
        }
        return 0;
    }

    @Override
    public void j(RecyclerView.b0_2 holder, int position) {
        ChainedAdInfo adInfo = this.results.get(position);
        if (holder instanceof ResultViewHolder) {
            ((ResultViewHolder) holder).bind(adInfo, this.spanCount);
            return;
        }
        if (holder instanceof BinderViewHolder) {
            BinderViewHolder binderViewHolder = (BinderViewHolder) holder;
            String str = adInfo.title;
            if (str == null) {
                // Visibility 8 (GONE) hides the view when the field is null and 0 (VISIBLE) shows
                // it, so a recycled holder never keeps a stale title.
                binderViewHolder.binding.title.setVisibility(8);
            } else {
                binderViewHolder.binding.title.setText(str);
                binderViewHolder.binding.title.setVisibility(0);
            }
            String str2 = adInfo.body;
            if (str2 == null) {
                binderViewHolder.binding.subtitle.setVisibility(8);
            } else {
                binderViewHolder.binding.subtitle.setText(str2);
                binderViewHolder.binding.subtitle.setVisibility(0);
            }
        } else if (holder instanceof SavedItemViewHolder2) {
            SavedItemViewHolder2 savedItemViewHolder = (SavedItemViewHolder2) holder;
            // The holder keeps the entry and span count for its own later use.
            savedItemViewHolder.model = adInfo;
            savedItemViewHolder.spanCount = this.spanCount;
            String str3 = adInfo.title;
            if (str3 == null) {
                ((AppCompatTextView) savedItemViewHolder.binding.title).setVisibility(8);
            } else {
                ((AppCompatTextView) savedItemViewHolder.binding.title).setText(str3);
                ((AppCompatTextView) savedItemViewHolder.binding.title).setVisibility(0);
            }
            VariantValue variantValue = adInfo.logo;
            // The logo is requested at 500 by 500 through ThumbnailHelper. Without a logo URI, any
            // pending Picasso load for this recycled view is cancelled and the drawable is
            // cleared, so an older image does not appear.
            if (variantValue != null && variantValue.getUriValue() != null) {
                com.squareup.picasso.Picasso.get().load(ThumbnailHelper.buildImageUrl(adInfo.logo.getUriValue(), 500, 500)).into((ShapeableImageView) savedItemViewHolder.binding.image, null);
            } else {
                com.squareup.picasso.Picasso.get().cancelRequest((ShapeableImageView) savedItemViewHolder.binding.image);
                ((ShapeableImageView) savedItemViewHolder.binding.image).setImageDrawable(null);
            }
        }
    }

    @Override
    public RecyclerView.b0_2 k(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (viewType == 5773) {
            View inflate = from.inflate(R.layout.item_search_sticky_header, parent, false);
            // missingId follows the lookup in progress, so the exception names the first required
            // view that is absent.
            int missingId = R.id.divider;
            View divider = e.i_2.b(inflate, R.id.divider);
            if (divider != null) {
                missingId = R.id.subtitle;
                MaterialTextView materialTextView = (MaterialTextView) e.i_2.b(inflate, R.id.subtitle);
                if (materialTextView != null) {
                    missingId = R.id.title;
                    MaterialTextView materialTextView2 = (MaterialTextView) e.i_2.b(inflate, R.id.title);
                    if (materialTextView2 != null) {
                        return new BinderViewHolder(new TitleSubtitleBinding((FrameLayout) inflate, divider, materialTextView, materialTextView2, 1));
                    }
                }
            }
            // This is reached only when a required view is missing from the header layout.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        } else if (viewType != 8878) {
            return new ResultViewHolder(this.activity, ItemProductBinding.inflate(from, parent, false));
        } else {
            View inflate2 = from.inflate(R.layout.item_product_simple, parent, false);
            int i = R.id.divider;
            View divider2 = e.i_2.b(inflate2, R.id.divider);
            if (divider2 != null) {
                i = R.id.image;
                ShapeableImageView shapeableImageView = (ShapeableImageView) e.i_2.b(inflate2, R.id.image);
                if (shapeableImageView != null) {
                    i = R.id.title;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) e.i_2.b(inflate2, R.id.title);
                    if (appCompatTextView != null) {
                        return new SavedItemViewHolder2(this.activity, new LayoutBinding((FrameLayout) inflate2, divider2, shapeableImageView, (FrameLayout) inflate2, appCompatTextView));
                    }
                }
            }
            // This is reached only when a required view is missing from the simple product layout.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i)));
        }
    }

    /** Returns the position of the header of the section that holds the given item, or -1. */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Sections are checked from last to first, so an item maps to the nearest header at or
        // before it. Example: with the deals header at 0, the products header at 4 and no
        // watchlist, item 5 returns 4 and item 2 returns 0.
        int productsIndex = this.productsHeaderIndex;
        if (itemPosition >= productsIndex) {
            return productsIndex;
        }
        int watchlistIndex = this.watchlistHeaderIndex;
        if (itemPosition >= watchlistIndex) {
            return watchlistIndex;
        }
        int dealsIndex = this.dealsHeaderIndex;
        return itemPosition >= dealsIndex ? dealsIndex : -1;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.b0_2 holder, int position) {
        // The cast only holds for holders made by createHeaderViewHolder.
        j((BinderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.b0_2 createHeaderViewHolder(ViewGroup parent) {
        // Always asks k for the header view type, so sticky headers use the same layout as in-list
        // headers.
        return (BinderViewHolder) k(parent, 5773);
    }

    /**
     * Rebuilds results from deals, watchlist and products in that order, then passes the old and
     * new lists to SearchDiffCallback and hands the outcome to this adapter. Any exception is
     * caught and logged.
     */
    public final void updateItems() {
        try {
            if (this.dealsLoaded && this.productsLoaded) {
                this.viewModel.savedItems.loadingState.k(null);
            }
            ArrayList arrayList = new ArrayList();
            List<ChainedAdInfo> list = this.deals;
            if (list != null && list.size() > 0) {
                // A header's index is the list size before the header is added. Example: 3 deals
                // put the deals header at 0; then 2 watched items put the watchlist header at 4
                // and the products header at 7.
                this.dealsHeaderIndex = arrayList.size();
                arrayList.add(this.headerDeals);
                arrayList.addAll(this.deals);
            }
            List<ChainedAdInfo> list2 = this.watchlist;
            if (list2 != null && list2.size() > 0) {
                this.watchlistHeaderIndex = arrayList.size();
                arrayList.add(this.headerWatchlist);
                arrayList.addAll(this.watchlist);
            }
            // During the tutorial-watch-product tutorial, deals and watchlist are dropped and only
            // products are listed.
            if ("tutorial-watch-product".equals(TutorialLauncher.currentTutorial)) {
                arrayList.clear();
            }
            List<ChainedAdInfo> list3 = this.products;
            if (list3 != null && list3.size() > 0) {
                this.productsHeaderIndex = arrayList.size();
                arrayList.add(this.headerProducts);
                arrayList.addAll(this.products);
            }
            // The diff has to be computed before results is replaced, because the callback
            // receives the current field as its old list.
            androidx.recyclerview.widget.o_2.c_2 diffResult = androidx.recyclerview.widget.o_2.a(new SearchDiffCallback(this.results, arrayList));
            this.results = arrayList;
            diffResult.a(this);
        } catch (Exception e) {
            logging.AppLogger.error(e);
        }
    }

    /**
     * Requests one page of 10 products starting at offset and appends the converted entries to
     * products. Both success and failure set productsLoaded and call updateItems.
     */
    public final void fetchProducts(final String query, final int offset) {
        ServiceFactory.create2(ApiHost.PRODUCTION).findProducts(offset, 10, query, null, new Callback() {
            @Override
            public void success(Object productCollection, Response response) {
                ProductCollection productCollection2 = (ProductCollection) productCollection;
                SearchAdapter.this.productsLoaded = true;
                // A null collection or null items still counts as loaded and adds nothing.
                if (!(productCollection2 == null || productCollection2.getItems() == null)) {
                    Integer position = 0;
                    for (Product product : productCollection2.getItems()) {
                        // Products without an id are skipped and do not advance position.
                        if (product.getId() == null) {
                            continue;
                        }
                        Long id = product.getId();
                        ChainedAdInfo chainedAdInfo = new ChainedAdInfo(id.toString());
                        chainedAdInfo.type = "search-result";
                        chainedAdInfo.tag = null;
                        // mediaType holds the zero-based position among kept products as a string.
                        // Example: if the second product has no id, the third becomes "1".
                        Integer nextPosition = Integer.valueOf(position.intValue() + 1);
                        chainedAdInfo.mediaType = position.toString();
                        // The attached SavedItem carries the id as documentId and barcode, plus
                        // the title and the image URL when there is one.
                        SavedItem savedItem = new SavedItem();
                        chainedAdInfo.tag = savedItem;
                        savedItem.documentId = id.toString();
                        savedItem.setBarcode(id);
                        chainedAdInfo.title = product.getTitle();
                        savedItem.setTitle(product.getTitle());
                        if (!(product.getMedia() == null || product.getMedia().getXimageUrl() == null)) {
                            String ximageUrl = product.getMedia().getXimageUrl();
                            chainedAdInfo.setLogoUri(Uri.parse(ximageUrl));
                            savedItem.setImage(new Image());
                            savedItem.getImage().setUrl(ximageUrl);
                        }
                        SearchAdapter.this.products.add(chainedAdInfo);
                        position = nextPosition;
                    }
                }
                SearchAdapter.this.updateItems();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                SearchAdapter.this.productsLoaded = true;
                // On failure the products list is emptied, so the products section disappears on
                // rebuild.
                SearchAdapter.this.products = new ArrayList();
                SearchAdapter.this.updateItems();
            }
        });
    }
}
