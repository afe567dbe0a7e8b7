/*
 * Feeds a RecyclerView with a mixed list of saved items, header cards, an empty-state card and
 * native ad views, and manages the ads that fill reserved positions. rebuildList turns the
 * incoming item list into FeedItem entries, marks ad slots by display position from remote config
 * and preferences, and applies the change through a DiffUtil pass. loadAd and onAdLoaded share the
 * adSlots, adLoading and adScrolled maps. A request marks its position as loading, a result stores
 * the view in its slot, and a later rebuildList places it into the list. onBindViewHolder fills
 * each holder by view type, requests the nearest unfilled ad slot and prefetches images for the
 * rows just ahead.
 */
package app.browse;

import ads.AdManager;
import app.auth.ConfigPreferences;
import app.auth.ThumbnailHelper;
import app.auth.ViewUtils;
import app.ui.binding.ItemProductBinding;
import dates.DateFormatter;
import views.ViewFinder;
import app.ui.items.FolderViewHolder;
import app.ui.items.ResultViewHolder;
import app.ui.items.SavedItemViewHolder;
import app.ui.items.SimpleViewHolder;
import app.ui.items.UpgradeCardViewHolder;
import app.ui.items.WatchlistViewHolder;
import app.ui.binding.TrustLevelBinding;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import logging.AppLogger;
import logging.AppLogger.LogSink;
import ads.model.AdInfo;
import ads.model.ChainedAdInfo;
import layouts.LayoutBinding;
import compat.ViewTransitions;
import app.viewmodel.ComparisonViewModel;
import app.ui.binding.WebViewBinding;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.f1_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.s_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.views.AutoHeightViewPager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Zero, used as an empty count and as the starting value of headerCount.
     */
    public static final int UNSET = 0;

    public androidx.fragment.app.r_2 activity;
    public ComparisonViewModel adViewModel;
    /**
     * Current display list; rebuildList replaces it as a whole, and getItemCount, getItemViewType
     * and onBindViewHolder index into it by adapter position.
     */
    public List<FeedItem> items = new ArrayList<>();

    /**
     * Size of the last non-null list passed to rebuildList; a different size on the next call
     * drops adSlots and adLoading so that slots are marked afresh.
     */
    public int lastListSize = 0;
    /**
     * Number of entries placed before the items (header ad and empty-state card), counted in
     * rebuildList and added to the first ad slot when ad_inline_start_after_headers is on.
     */
    public int headerCount = 0;

    /**
     * Ad slots keyed by display position. A key with a null value is a reserved slot with no ad
     * yet, a key with a view is a filled slot, and key -1 holds a spare ad for the next request.
     * Null until the first rebuildList.
     */
    public Map<Integer, View> adSlots = null;
    /**
     * Positions with a request in flight; set true in loadAd and set false by a successful
     * onAdLoaded, which drops results for positions not marked true.
     */
    public Map<Integer, Boolean> adLoading = null;
    /**
     * Per-position flag set by o for ad holders and cleared when an ad is bound or loaded;
     * onBindViewHolder may reload the ad while it is set.
     */
    public Map<Integer, Boolean> adScrolled = null;
    /**
     * Set in the constructor when snapping is on and the feed starts in header-only mode.
     */
    public boolean positionShifted = false;
    public int savedPosition = 0;
    /**
     * Read from remote config and kept true only when ad_inline_start is zero or below and ads
     * start after the headers; enables the displayMode switch in onAdLoaded.
     */
    public boolean snapOnCollapse = false;

    /**
     * Obtains the ComparisonViewModel for the activity through f1_2, hands adapter-bound listeners
     * to the saved-items values, then reads the snapping flags from remote config.
     */
    public FeedAdapter(androidx.fragment.app.r_2 activity) {
        LogSink sink= AppLogger.sink;sink.log("ctor");
        this.activity = activity;

        this.adViewModel = (ComparisonViewModel) f1_2.a(activity, ComparisonViewModel.class);

        // Each of the four values gets its own FeedObserver with a distinct index, from 0 for
        // adsEnabled through 3 for bottomItems.
        adViewModel.savedItems.adsEnabled.e(activity, new FeedObserver(this, 0));
        adViewModel.savedItems.headerAd.e(activity, new FeedObserver(this, 1));
        adViewModel.savedItems.topItems.e(activity, new FeedObserver(this, 2));
        adViewModel.savedItems.bottomItems.e(activity, new FeedObserver(this, 3));
        // The category value read at construction is handed to CallbackDispatcher along with the
        // adapter.
        String currentCategory = adViewModel.savedItems.category.d();
        adViewModel.savedItems.category.e(activity, new CallbackDispatcher(this, currentCategory));

        snapOnCollapse = FirebaseRemoteConfig.getInstance().getBoolean("ad_snap_on_collapse");
        // Example: ad_inline_start 0 with ad_inline_start_after_headers true keeps the snap flag;
        // a start of 2, or the headers flag off, clears it.
        long inlineStart = FirebaseRemoteConfig.getInstance().getLong("ad_inline_start");
        boolean inlineStartAfterHeaders = FirebaseRemoteConfig.getInstance().getBoolean("ad_inline_start_after_headers");
        if (inlineStart > 0 || !inlineStartAfterHeaders) {
            // Snapping is only used together with ads starting after the headers.
            snapOnCollapse = false;
        }

        if (snapOnCollapse) {
            // Header-only mode: display mode 4 with known top items that are empty or topped by a header ad.
            boolean isInHeaderOnlyMode = (adViewModel.savedItems.displayMode.d() == 4 &&
                    adViewModel.savedItems.topItems.d() != null &&
                    (adViewModel.savedItems.topItems.d().size() == 0 || adViewModel.savedItems.headerAd.d() != null));
            positionShifted = isInHeaderOnlyMode;
            // The displayMode listener is attached only while snapping is on.
            adViewModel.savedItems.displayMode.e(activity, new CallbackDispatcher2(this, activity));
        }

    }

    @Override public int getItemCount() {
        return items.size(); }

    /**
     * One row of the display list. It holds a view type, a key that DiffCallback uses to match
     * rows across rebuilds, the ChainedAdInfo it shows and, for ad rows, the ad view itself.
     */
    public class FeedItem {

        public int viewType;
        public String key;
        public ChainedAdInfo item;
        public View adView;

        public FeedItem(ChainedAdInfo item, int viewType) {
            this.item = item;
            this.key = item.key;
            this.viewType = viewType;
        }

        public FeedItem(ChainedAdInfo item) {
            this.item = item;
            this.key = item.key;
            // Saved items are split by SavedItemsManager.isProductType into product rows (type 1)
            // and plain rows (type 3).
            this.viewType = SavedItemsManager.isProductType(item.type) ? 1 : 3;
        }

        /**
         * Ad row keyed by its display position, such as ad_7, so the same slot matches itself
         * across rebuilds. When the view carries a tag, its string form builds a ChainedAdInfo
         * that DiffCallback can compare. Without a tag, item stays null and image prefetching
         * skips the row.
         */
        public FeedItem(View adView, int position) {
            this.key = "ad_" + position;
            this.viewType = 2;
            this.adView = adView;
            if (adView.getTag() != null) {
                String tag = adView.getTag().toString();
                if (tag != null) {
                    item = new ChainedAdInfo(tag);
                }
            }
        }

    }

    /**
     * The type stored in each FeedItem selects the holder built in onCreateViewHolder: 1
     * ResultViewHolder, 2 SimpleViewHolder, 3 SavedItemViewHolder, 4 FolderViewHolder, 5
     * WatchlistViewHolder, 6 UpgradeCardViewHolder.
     */
    @Override  public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Builds a holder for one of six view types. Types 3 to 6 inflate their layout and look up
     * each required child in turn, throwing a NullPointerException that names the first missing
     * id. Any other type throws a RuntimeException.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogSink sink2 = AppLogger.sink;sink2.log("recyclerview: onCreateViewHolder");

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Id reported when a required child view is missing.
        int missingId = R.id.divider;

        switch(viewType) {
            case 1:
                return new ResultViewHolder(activity, ItemProductBinding.inflate(inflater, parent, false));
            case 2:
                return new SimpleViewHolder(s_2.q(inflater, parent, false));
            // missingId is usually set to an id just before that id is looked up, so a failed
            // lookup falls through the nested checks to the throw with that id. The divider lookup
            // has no such assignment and relies on the initial value. Example: with avatar and
            // body found but filter_button missing, the exception names filter_button.
            case 3: {
                View view = inflater.inflate(R.layout.item_barcode, parent, false);
                AppCompatImageView avatar = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.avatar);
                if (avatar != null) {
                    TextView bodyText = (TextView) ViewFinder.findChildViewById(view, R.id.body_text);
                    if (bodyText != null) {
                        View divider = ViewFinder.findChildViewById(view, R.id.divider);
                        if (divider != null) {
                            missingId = R.id.filter_button;
                            MaterialButton filterButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.filter_button);
                            if (filterButton != null) {
                                missingId = R.id.filter_meta;
                                TextView filterMeta = (TextView) ViewFinder.findChildViewById(view, R.id.filter_meta);
                                if (filterMeta != null) {
                                    missingId = R.id.options;
                                    MaterialButton options = (MaterialButton) ViewFinder.findChildViewById(view, R.id.options);
                                    if (options != null) {
                                        missingId = R.id.product_image;
                                        ShapeableImageView productImage = (ShapeableImageView) ViewFinder.findChildViewById(view, R.id.product_image);
                                        if (productImage != null) {
                                            // The root is a FrameLayout in this layout and is
                                            // passed twice to TrustLevelBinding.
                                            FrameLayout container = (FrameLayout) view;
                                            missingId = R.id.time;
                                            TextView time = (TextView) ViewFinder.findChildViewById(view, R.id.time);
                                            if (time != null) {
                                                missingId = R.id.zinger;
                                                TextView zinger = (TextView) ViewFinder.findChildViewById(view, R.id.zinger);
                                                if (zinger != null) {
                                                    TrustLevelBinding itemBinding = new TrustLevelBinding(container, avatar, bodyText, divider,
                                                            filterButton, filterMeta, options, productImage, container, time, zinger);
                                                    return new SavedItemViewHolder(activity, itemBinding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // body_text and avatar are named in these else branches instead of before
                        // their lookups.
                        missingId = R.id.body_text;
                    }
                } else {
                    missingId = R.id.avatar;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 4: {
                // Same pattern for the related header layout; a missing divider again reports the
                // initial divider id.
                View view = inflater.inflate(R.layout.item_related_header, parent, false);
                AppCompatImageView arrow = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.arrow);
                if (arrow != null) {
                    View divider = ViewFinder.findChildViewById(view, R.id.divider);
                    if (divider != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        missingId = R.id.text;
                        MaterialTextView text = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.text);
                        if (text != null) {
                            return new FolderViewHolder(activity, new LayoutBinding(root, arrow, divider, root, text));
                        }
                    }
                } else {
                    missingId = R.id.arrow;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 5: {
                // Empty watchlist card; every lookup sets missingId first.
                View view = inflater.inflate(R.layout.item_empty_watchlist, parent, false);
                missingId = R.id.discover_header;
                TextView discoverHeader = (TextView) ViewFinder.findChildViewById(view, R.id.discover_header);
                if (discoverHeader != null) {
                    missingId = R.id.indicator;
                    InkPageIndicator indicator = (InkPageIndicator) ViewFinder.findChildViewById(view, R.id.indicator);
                    if (indicator != null) {
                        missingId = R.id.view_pager;
                        AutoHeightViewPager viewPager = (AutoHeightViewPager) ViewFinder.findChildViewById(view, R.id.view_pager);
                        if (viewPager != null) {
                            missingId = R.id.view_pager_container;
                            LinearLayout viewPagerContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.view_pager_container);
                            if (viewPagerContainer != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                return new WatchlistViewHolder(activity, new LayoutBinding(root, discoverHeader, indicator, viewPager, viewPagerContainer));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 6: {
                // Tip card whose CardView root is passed twice to WebViewBinding, like the roots
                // above.
                View view = inflater.inflate(R.layout.item_tip, parent, false);
                missingId = R.id.body;
                AppCompatTextView body = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.body);
                if (body != null) {
                    CardView card = (CardView) view;
                    missingId = R.id.close;
                    AppCompatImageView close = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.close);
                    if (close != null) {
                        missingId = R.id.icon;
                        AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.icon);
                        if (icon != null) {
                            missingId = R.id.title;
                            AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.title);
                            if (title != null) {
                                return new UpgradeCardViewHolder(activity, new WebViewBinding(card, body, card, close, icon, title));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }

        }
        // Reached only for a view type outside 1 to 6.
        throw new RuntimeException("Could not init ViewHolder, did not recognize viewType: " + viewType );
    }

    /**
     * Fills the holder for the row's stored type. Then, whatever the type, it may start one ad
     * request for an unfilled slot at or shortly after this position, and it prefetches images for
     * up to five rows starting here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogSink sink3 = AppLogger.sink;sink3.log("recyclerview: onBindViewHolder: type:%s, position:%d", holder.f, position);
        FeedItem feedItem = items.get(position);
        switch(feedItem.viewType) {
            case 1:
                ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
                // A product row whose child key starts with categories is bound with 6 and every
                // other product row with 4; a missing item, child or child key also gives 4.
                boolean isHeaderAd = feedItem.item != null && feedItem.item.child != null && feedItem.item.child.key != null && feedItem.item.child.key.startsWith("categories");
                resultViewHolder.bind(feedItem.item, isHeaderAd ? 6 : 4);
                break;
            case 3:
                SavedItemViewHolder savedItemViewHolder = (SavedItemViewHolder) holder;
                ChainedAdInfo item = feedItem.item;
                savedItemViewHolder.item = item;
                // Transition names are built from the item key, for example item_abc and
                // avatar_abc for key abc, so each row gets its own shared-element names.
                ViewTransitions.setTransitionName((FrameLayout) savedItemViewHolder.binding.container, "item_" + item.key);
                ViewTransitions.setTransitionName((AppCompatImageView) savedItemViewHolder.binding.avatar, "avatar_" + item.key);
                // With a child image, the filter button shows it at the start with a chevron at
                // the end; otherwise all compound drawables are cleared so a recycled row does not
                // keep the previous ones.
                if (item.child != null && item.child.image != null && item.child.image.getIntValue() != null) {
                    ((MaterialButton) savedItemViewHolder.binding.filterButton).setCompoundDrawablesWithIntrinsicBounds(item.child.image.getIntValue(), 0, R.drawable.ic_chevron_right_24px, 0);
                } else {
                    ((MaterialButton) savedItemViewHolder.binding.filterButton).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The filter button is hidden when there is no child or its title is empty.
                setTextOrHide((MaterialButton) savedItemViewHolder.binding.filterButton, item.child != null ? item.child.title : null);

                // Passing null always hides the meta line, and the options button is always gone
                // for these rows.
                setTextOrHide((TextView) savedItemViewHolder.binding.filterMeta, null);

                ((MaterialButton) savedItemViewHolder.binding.options).setVisibility(View.GONE);

                setTextOrHide((TextView) savedItemViewHolder.binding.zinger, item.title);

                setTextOrHide((TextView) savedItemViewHolder.binding.bodyText, item.body);

                // The time line shows the expiration formatted by DateFormatter.formatRelative and
                // is hidden when there is no expiration.
                if (item.expiration != null) {
                    setTextOrHide((TextView) savedItemViewHolder.binding.time, DateFormatter.formatRelative(savedItemViewHolder.a.getResources(), item.expiration));
                } else {
                    setTextOrHide((TextView) savedItemViewHolder.binding.time, null);
                }

                // Only integer resource images are shown here; an image without an int value hides
                // the avatar even if it carries a URI.
                if (item.image != null && item.image.getIntValue() != null) {
                    ((AppCompatImageView) savedItemViewHolder.binding.avatar).setImageResource(item.image.getIntValue());
                    ((AppCompatImageView) savedItemViewHolder.binding.avatar).setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatImageView) savedItemViewHolder.binding.avatar).setVisibility(View.GONE);
                }

                // The icon drives productImage the same way.
                if (item.icon != null && item.icon.getIntValue() != null) {
                    ((ShapeableImageView) savedItemViewHolder.binding.productImage).setImageResource(item.icon.getIntValue());
                    ((ShapeableImageView) savedItemViewHolder.binding.productImage).setVisibility(View.VISIBLE);
                } else {
                    ((ShapeableImageView) savedItemViewHolder.binding.productImage).setVisibility(View.GONE);
                }
                break;
            case 5:
                // Nothing is bound for the empty-state card.
                WatchlistViewHolder watchlistViewHolder = (WatchlistViewHolder) holder;
                break;
            case 6:
                UpgradeCardViewHolder upgradeCardViewHolder = (UpgradeCardViewHolder) holder;
                ChainedAdInfo tipItem = feedItem.item;
                // Each field is written only when present, so a null field leaves whatever the
                // view already shows.
                if (tipItem.image != null && tipItem.image.getIntValue() != null) { ((AppCompatImageView) upgradeCardViewHolder.binding.icon).setImageResource(tipItem.image.getIntValue()); }
                if (tipItem.title != null) {  ((AppCompatTextView) upgradeCardViewHolder.binding.title).setText(tipItem.title); }
                if (tipItem.body != null) {  ((AppCompatTextView) upgradeCardViewHolder.binding.body).setText(tipItem.body); }
                // The item's source is stored on the holder as its plan.
                upgradeCardViewHolder.plan = tipItem.source;
                break;
            case 4:
                FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                // Folder header rows show the title with an optional start drawable, which is
                // cleared when there is no int image.
                AdInfo adInfo = feedItem.item;
                ((MaterialTextView) folderViewHolder.binding.label).setText(adInfo.title);
                if (adInfo.image != null && adInfo.image.getIntValue() != null) {
                    ((MaterialTextView) folderViewHolder.binding.label).setCompoundDrawablesWithIntrinsicBounds(adInfo.image.getIntValue(), 0, 0, 0);
                } else {
                    ((MaterialTextView) folderViewHolder.binding.label).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            case 2:
                SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
                View nativeAdView = feedItem.adView;
                // A view can have only one parent at a time. When the ad is not already under the
                // holder's a view, its current parent is emptied first, then binding.b is emptied
                // and the ad added. Rebinding the same holder with the same ad skips the move.
                if (nativeAdView.getParent() != simpleViewHolder.a) {
                    if (nativeAdView.getParent() != null) { ((ViewGroup)nativeAdView.getParent()).removeAllViews(); }
                    // Layouts containing a native_ad view get no padding; other ad views get 8dp
                    // above and below.
                    if (nativeAdView.findViewById(R.id.native_ad) != null) {
                        simpleViewHolder.a.setPadding(0, 0, 0, 0);
                    } else {
                        simpleViewHolder.a.setPadding(0, ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(8));
                    }
                    ((FrameLayout) simpleViewHolder.binding.b).removeAllViews();
                    ((FrameLayout) simpleViewHolder.binding.b).addView(feedItem.adView);
                }
                // A missing flag counts as not scrolled.
                boolean isScrolled = adScrolled.get(position) != null ? adScrolled.get(position) : false;
                LogSink sink = AppLogger.sink;sink.log("Bind Ad: %d, isScrolled:%b", position, isScrolled);
                // With ad_inline_should_reload_on_scroll on, an ad flagged by o since its last
                // bind is requested again for the same position; loadAd ignores this while a
                // request for that position is still in flight.
                if (FirebaseRemoteConfig.getInstance().getBoolean("ad_inline_should_reload_on_scroll") && isScrolled) {
                    loadAd(position, false,"onBindViewHolder");
                }
                sink3.log("isAdScrolled[%d]:%b", position, false);
                // The flag is reset on every bind, so the next reload needs another call to o
                // first.
                adScrolled.put(position, false);
                break;
        }

        // A null adsEnabled value counts as enabled; loadAd and onAdLoaded use the same rule.
        boolean adsEnabled = adViewModel.savedItems.adsEnabled.d() == null || adViewModel.savedItems.adsEnabled.d();
        boolean preloadAds = FirebaseRemoteConfig.getInstance().getBoolean("ad_inline_preload");
        // Look-ahead width. With preloading on, only this position is checked and a spare is kept
        // in slot -1 instead; otherwise slots up to five rows ahead are checked. Example: binding
        // position 10 without preloading scans slots 10 to 15.
        int preload = preloadAds ? 0 : 5;
        String navigation = ConfigPreferences.getNavigation(activity);

        // Ads are not requested here with tabbar navigation or before rebuildList has created
        // adSlots.
        if (adsEnabled && adSlots != null && !"tabbar".equals(navigation)) {
            for (int index = position; index <= position + preload; index++) {
                if (adSlots.containsKey(index)) {
                    // A key with a null view is a reserved but unfilled slot; the loop stops at
                    // the first one, so one bind starts at most one request here.
                    if (adSlots.get(index) == null) {
                        LogSink sink4 = AppLogger.sink;sink4.log("Add IS close enough (%d) to preload.", index);
                        loadAd(index, false,"loadAdIfCloseEnough");
                        break;
                    }
                }
            }
        }

        // Prefetch window: this row and the next four, clipped to the end of the list. For
        // position 8 in a list of 10, only rows 8 and 9 are fetched.
        int END = 5;
        for (int index = position; index < Math.min(items.size(), position + END); index++) {
            // Rows with no item, such as ad views without a tag, are skipped.
            FeedItem item = items.get(index).item != null ? items.get(index) : null;
            if (item != null) {
                ChainedAdInfo itemInfo = item.item;
                if (itemInfo.image != null && itemInfo.image.getUriValue() != null) {
                    // Picasso's fetch warms its cache without a target. Images use a 160 by 160
                    // thumbnail, icons a 500 by 500 one, and logos the full URI.
                    Picasso.get().load(ThumbnailHelper.thumbnailUrl(itemInfo.image.getUriValue(), 160, 160)).fetch();
                }
                if (itemInfo.icon != null && itemInfo.icon.getUriValue() != null) {
                    Picasso.get().load(ThumbnailHelper.thumbnailUrl(itemInfo.icon.getUriValue(), 250*2, 250*2)).fetch();
                }
                if (itemInfo.logo != null && itemInfo.logo.getUriValue() != null) {
                    Picasso.get().load(itemInfo.logo.getUriValue()).fetch();
                }
            }
        }
    }

    /**
     * Marks the ad at the position given by the holder's k as scrolled; onBindViewHolder reads and
     * clears this flag. Holders other than SimpleViewHolder are ignored.
     */
    @Override
    public void o(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SimpleViewHolder)) { return; }
        int adapterPosition = holder.k();
        LogSink sink2 = AppLogger.sink;sink2.log("isAdScrolled[%d]:%b", adapterPosition, true);
        adScrolled.put(adapterPosition, true);
    }

    /**
     * Starts at most one request per position. When ads are enabled and navigation is not tabbar,
     * a position that is not already loading is marked loading. The ad then comes from the spare
     * in slot -1 at once, or is requested from AdManager with a NativeAdListener carrying the
     * position, first-ad flag and caller. Position -1 requests the spare itself.
     */
    public final void loadAd(int position, boolean isFirstAd, String caller) {
        Boolean isAdLoading = adLoading.get(position);
        LogSink sink1 = AppLogger.sink;sink1.log("loadAd: %d, (%s) isAdLoading:%b", position, caller, isAdLoading != null && isAdLoading);
        boolean adsEnabled = adViewModel.savedItems.adsEnabled.d() == null || adViewModel.savedItems.adsEnabled.d();
        String navigation = ConfigPreferences.getNavigation(activity);

        if (adsEnabled && !"tabbar".equals(navigation)) {
            if (isAdLoading == null || !isAdLoading) {
                adLoading.put(position, true);

                View preloadedView = adSlots.get(-1); // Slot -1 holds an ad preloaded for the next position that needs one.
                if (preloadedView != null) {
                    // The spare is removed before use so it cannot be handed out twice; onAdLoaded
                    // runs synchronously here and finds the position already marked loading.
                    adSlots.remove(-1);
                    onAdLoaded(true, preloadedView, position, isFirstAd, caller);
                } else {
                    AdManager.getInstance(activity).loadNativeAd(activity, position, new NativeAdListener(this, position, isFirstAd, caller));
                }
            }
        }
    }

    /**
     * Result handler for loadAd, both for spares and for AdManager results. Failed loads and loads
     * that arrive while ads are disabled are dropped, and the loading mark for that position stays
     * set.
     */
    public final void onAdLoaded(boolean isSuccess, View adView, int position, boolean isFirstAd, String caller) {
        LogSink sink1 = AppLogger.sink;sink1.log("onAdLoaded: position:%d isSuccess:%b isFirstLoad:%b caller:%s", position, isSuccess, isFirstAd, caller);
        if (!isSuccess) { return; }

        boolean adsEnabled = adViewModel.savedItems.adsEnabled.d() == null || adViewModel.savedItems.adsEnabled.d();
        if (!adsEnabled) { return; }

        // A size change in rebuildList can replace these maps while a request is in flight. The
        // result is then dropped, and the view is never stored.
        if (adLoading != null && adSlots != null && Boolean.TRUE.equals(adLoading.get(position))) {
            // Cleared before storing so that a later loadAd for this position can run again.
            adLoading.put(position, false);

            if (adView != null) {

                // The view is only stored in the map here; it reaches the display list the next
                // time rebuildList builds rows.
                adSlots.put(position, adView);
                // This is -1 when loading the preloaded ad.
                if (position >= 0) {
                    // Posted to the main looper so it runs after the current pass.
                    new Handler(Looper.getMainLooper()).post(new e1_2(this));
                }
                LogSink sink = AppLogger.sink;sink.log("isAdScrolled[%d]:%b (In here twice on purpose for quirky reasons.)", position, false);
                // Reset so that a freshly loaded ad is not reloaded on its first bind.
                adScrolled.put(position, false);

                // Only for the first ad: with snapping on, no top items and displayMode 6, 4 is
                // passed to displayMode's j.
                if (isFirstAd) {
                    List<ChainedAdInfo> topItems = adViewModel.savedItems.topItems.d();
                    int displayMode = adViewModel.savedItems.displayMode.d();
                    if (snapOnCollapse && (topItems == null || topItems.size() == UNSET) && displayMode == 6) {
                        adViewModel.savedItems.displayMode.j(4);
                    }
                }

                // With preloading on, each successful load asks for a new spare when slot -1 is
                // empty. The spare's own load lands here with position -1, is stored, and then
                // finds slot -1 filled, so at most one spare is requested at a time.
                if (FirebaseRemoteConfig.getInstance().getBoolean("ad_inline_preload")) {
                    if (adSlots.get(-1) == null) { loadAd(-1, false,"preload"); }
                }
            }
        }
    }

    /**
     * Rebuilds the display list from the given items. It sets the header entries, marks ad slots
     * if none are marked, places filled ads at their display positions between rows, and applies
     * the result through DiffUtil. A null list changes nothing.
     */
    public final void rebuildList(List<ChainedAdInfo> items, String caller) {
        LogSink sink = AppLogger.sink;sink.log("rebuildList(%s) origin:%s", items != null ? "" + items.size() : "null", caller);

        if (items == null) { return; }

        // If the number of items changes, ad markers are invalidated.
        if (items.size() != lastListSize) {
            LogSink sink1 = AppLogger.sink;sink1.log("Clearing ad slots (from rebuildList)");
            // adScrolled is kept here; it is replaced together with the other maps in the marking
            // step below.
            adSlots = null;
            adLoading = null;
        }
        lastListSize = items.size();

        List<FeedItem> displayList = new ArrayList<>(items.size());

        AdInfo currentProfile = adViewModel.profile.selected.d();
        String currentProfileKey = currentProfile != null ? currentProfile.key : null;

        // headerCount is recounted on each call from the header ad and empty-state entries.
        headerCount = UNSET;
        FeedItem headerAdItem = null;
        // Header ad.
        ChainedAdInfo hAItem = adViewModel.savedItems.headerAd.d();
        if (hAItem != null) {
            // The header ad is shown as a tip card row (type 6).
            headerAdItem = new FeedItem(hAItem, 6);
            headerCount++;
        }

        FeedItem emptyItem = null;
        // Empty state item.
        if (items.size() == 0 && (currentProfileKey == null || currentProfileKey.equals("categories"))) {
            // The empty card appears only for an empty list when no profile is selected or the
            // selected profile's key is categories.
            int typeUpsell = 5;
            emptyItem = new FeedItem(new ChainedAdInfo("empty"), typeUpsell);
            headerCount++;
        }

        // No ad slots yet: mark them.
        if (adSlots == null || adSlots.size() == 0) {
            // Slot marking runs whenever no slots exist, including after a size change or when a
            // previous marking produced none; adLoading and adScrolled start empty with it.
            adSlots = new HashMap<>();
            adLoading = new HashMap<>();
            adScrolled = new HashMap<>();
            int startIndex = ConfigPreferences.getInlineStart(activity);
            int frequency = ConfigPreferences.getInlineFrequency(activity);
            List<ChainedAdInfo> topItems = adViewModel.savedItems.topItems.d();
            List<ChainedAdInfo> bottomItems = adViewModel.savedItems.bottomItems.d();
            // Shifting by headerCount keeps the first ad below the header entries.
            if (FirebaseRemoteConfig.getInstance().getBoolean("ad_inline_start_after_headers")) {
                startIndex += headerCount;
            }
            int localItemCount = (topItems != null ? topItems.size() : UNSET);
            // Top slots run from startIndex in steps of frequency up to and including the top item
            // count. Example: start 2, frequency 5 and 12 top items give slots 2, 7 and 12; with 6
            // bottom items, the bottom loop adds only 2 + 12 = 14.
            for (int index = startIndex; index <= localItemCount; index += frequency) {
                LogSink sink12 = AppLogger.sink;sink12.debug("ad slot configured for: %d", index);
                adSlots.put(index, null);
            }
            int bottomItemCount = (bottomItems != null ? bottomItems.size() : UNSET);
            for (int index = startIndex; index <= bottomItemCount; index += frequency) {
                LogSink sink12 = AppLogger.sink;sink12.debug("ad slot configured for: %d", index);
                // Bottom list slots come after the top list.
                adSlots.put(index + localItemCount, null);
            }

            if (adSlots.size() > 0) {
                // The first request goes out even if its slot is far down. The new map has no
                // spare in slot -1, so any request loadAd sends goes to AdManager.
                loadAd(startIndex,true,"markAdSlots (always grab first ad regardless of how low it is)");
            }
        }

        FeedItem firstAdItem = null;
        // Slot 0 holds an ad that is shown above everything, including the header entries.
        View adView = adSlots != null ? adSlots.get(0) : null;
        if (adView != null) {
            firstAdItem = new FeedItem(adView, 0);
        }

        int totalCount = 0;
        if (firstAdItem != null) {
            displayList.add(firstAdItem);
            totalCount++;
         }

        if (headerAdItem != null) {
            displayList.add(headerAdItem);
            totalCount++;
        }

         if (emptyItem != null) {
             displayList.add(emptyItem);
             totalCount++;
         }

        // Slot keys are display positions, so the slot at the current count is checked before each
        // row. Example: with a header ad and slot 2 filled, rows go header, item 0, ad, item 1.
        for (int index = 0; index < items.size(); index++) {

            View itemsAdView = adSlots != null ? adSlots.get(totalCount) : null;
            if (itemsAdView != null) {
                LogSink sink1 = AppLogger.sink;sink1.debug("ad slot fulfilled for: %d", totalCount);
                FeedItem item = new FeedItem(itemsAdView, totalCount);
                displayList.add(item);
                totalCount++;
            }

            FeedItem item = new FeedItem(items.get(index));
            displayList.add(item);
            totalCount++;

        }

        // Bottom items are laid out only when items is empty, and their ads continue the same
        // display-position count.
        if (items.size() == 0) {
            List<ChainedAdInfo> bottomItems = adViewModel.savedItems.bottomItems.d();
            if (bottomItems != null && bottomItems.size() > 0) {
                for (int index = 0; index < bottomItems.size(); index++) {
                    View itemsAdView = adSlots != null ? adSlots.get(totalCount) : null;
                    if (itemsAdView != null) {
                        LogSink sink12 = AppLogger.sink;sink12.debug("ad slot fulfilled for: %d", totalCount);
                        FeedItem item = new FeedItem(itemsAdView, totalCount);
                        displayList.add(item);
                        totalCount++;
                    }

                    displayList.add(new FeedItem(bottomItems.get(index)));
                    totalCount++;
                }
            }
        }

        try {
            // The diff is computed against the old list before the swap. If calculateDiff throws,
            // the old list stays in place and the error is only logged.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, displayList));
            this.items = displayList;
            diffResult.dispatchUpdatesTo(this);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    static {
        // Runs once at class initialization; the returned instance is discarded.
        NumberFormat.getCurrencyInstance();
    }

    /**
     * Compares the previous and new display lists for DiffUtil using FeedItem keys and item
     * contents.
     */
    public static class DiffCallback extends DiffUtil.Callback {

        public List<FeedItem> oldList;
        public List<FeedItem> newList;

        public DiffCallback(List<FeedItem> oldList, List<FeedItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        // Old list size.
        @Override public int d() {
            return oldList.size();
        }

        // New list size.
        @Override public int c() {
            return newList.size();
        }

        /**
         * Rows that both carry an item are compared through isEqualTo. Otherwise the result falls
         * back to b, so two ad rows without tags are equal when their keys match.
         */
        @Override public boolean a(int oldItemPosition, int newItemPosition) {
            ChainedAdInfo oldItem = oldList.get(oldItemPosition).item;
            ChainedAdInfo newItem = newList.get(newItemPosition).item;
            return oldItem != null &&  newItem != null ? oldItem.isEqualTo(newItem) : b(oldItemPosition, newItemPosition);
        }

        /**
         * Keys are item keys or ad_ plus the display position, so an ad that moves to another
         * position counts as a different row.
         */
        @Override public boolean b(int oldItemPosition, int newItemPosition) {
            String oldKey = oldList.get(oldItemPosition).key;
            String newKey = newList.get(newItemPosition).key;
            return oldKey.equals(newKey);
        }

    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so both clear the text and take
     * the view out of layout with GONE.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
        }
    }
}
