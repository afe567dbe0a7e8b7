/*
 * Holds the comparison screens' shared UI state as MutableLiveData, reached through many holder
 * classes that mostly give new names to the same few values. The constructor first builds the base
 * holders. It then points their alias fields at shared values: one sheet state starting at 4, the
 * product query, the opened item, the product list, the current URL and the search text. Only
 * after that does it build the composite holders from those values, so any alias reaches the same
 * object as every other name for that value. Non-final alias fields stay null until this
 * constructor assigns them.
 */
package app.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.ReportComparison;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

import java.util.List;

public class ComparisonViewModel extends ViewModel {
    /**
     * A standalone value that no holder shares.
     */
    public final MutableLiveData<Drawable> image;
    public final FavoritesState favorites;
    public final AccountState profile;
    public final SavedState savedItems;
    public final ReportState report;
    public final SearchState search;
    public final NavigationState navigation;
    // The holders below are the views the screens have of the same state. One value (the sheet's
    // state, the opened item, the page to open, the query, the chosen folder ...) is one
    // MutableLiveData, which every holder that names it shares; the constructor wires them, and
    // sets the alias fields of the holders above once.
    public final WatchlistState watchlist;
    /**
     * itemState and f refer to the same WatchlistState object as watchlist.
     */
    public final WatchlistState itemState;
    public final WatchlistState f;
    /**
     * canvas and i are the navigation object itself.
     */
    public final NavigationState canvas;
    public final NavigationState i;
    /**
     * itemDetails and g are one ItemDetailsState.
     */
    public final ItemDetailsState itemDetails;
    public final ItemDetailsState g;
    /**
     * browser and h are one BrowserState over search.query, the shared current URL and the shared
     * search text.
     */
    public final BrowserState browser;
    public final BrowserState h;
    /**
     * sheet, selection and state are one SheetState whose state is the shared sheet value.
     */
    public final SheetState sheet;
    public final SheetState selection;
    public final SheetState state;
    public final OmnibarState omnibarState;
    public final OverlayState overlay;
    /**
     * folders and folderState are one FolderListState over favorites.accounts and
     * favorites.favorite.
     */
    public final FolderListState folders;
    public final FolderListState folderState;
    public final SelectionState categories;
    public final ItemsState items;
    public final RetailerState retailerState;
    public final FiltersState filters;
    public final CurrentState<SavedItem> lookup;
    public final CurrentState<Fragment> sections;
    public final UiState uiState;
    public final DataState<ChainedAdInfo> tipState;
    public final EnabledState watchState;
    public final DataState<Boolean> loadingState;
    public final DataState<Integer> progressState;
    public final ReportProgressState reportState;
    public final RepositoryState repository;
    public final AdLookupState adLookup;
    public final SavedLookupState savedLookup;
    /**
     * item, displayMode and adItems are the shared opened item, the sheet state and the product
     * list themselves.
     */
    public final MutableLiveData<SavedItem> item;
    /**
     * message and scrollAdjustEnabled are standalone values.
     */
    public final MutableLiveData<String> message;
    public final MutableLiveData<Boolean> scrollAdjustEnabled;
    public final MutableLiveData<Integer> displayMode;
    public final MutableLiveData<List<ChainedAdInfo>> adItems;
    
    /**
     * Its two values are the ones that FolderListState, NavigationState.openedItem and
     * AdLookupState also read.
     */
    public static class FavoritesState {
        public final MutableLiveData<java.util.List<AdInfo>> accounts;
        public final MutableLiveData<AdInfo> favorite;
        /** accounts and favorite under the names the folder screens use. */
        public MutableLiveData<List<AdInfo>> folders;
        /**
         * selected, selectedFolder, selectedCategory and current are all set to favorite by the
         * outer constructor.
         */
        public MutableLiveData<AdInfo> selected;
        public MutableLiveData<AdInfo> selectedFolder;
        public MutableLiveData<AdInfo> selectedCategory;
        public MutableLiveData<AdInfo> current;
        
        public FavoritesState() {
            accounts = new MutableLiveData<>();
            favorite = new MutableLiveData<>();
        }
    }
    /**
     * account is the value that categories (a SelectionState) wraps; the outer constructor sets
     * category and selected to it.
     */
    public static class AccountState {
        public final MutableLiveData<AdInfo> account;
        /** The chosen category, as account. */
        public MutableLiveData<AdInfo> category;
        public MutableLiveData<AdInfo> selected;
        
        public AccountState() {
            new MutableLiveData<>();
            account = new MutableLiveData<>();
        }
    }
    /**
     * Owns the product and folder lists with their queries, sorts, counts and selection; the
     * non-final fields are aliases that the outer constructor points at these or at the shared
     * sheet state.
     */
    public static class SavedState {
        public final MutableLiveData<java.util.List<ChainedAdInfo>> products;
        public final MutableLiveData<java.util.List<ChainedAdInfo>> folders;
        public final MutableLiveData<String> productQuery;
        public final MutableLiveData<String> productSort;
        public final MutableLiveData<SavedItem> savedItem;
        public final MutableLiveData<Integer> productCount;
        public final MutableLiveData<Integer> folderCount;
        public final MutableLiveData<String> folderSort;
        public final MutableLiveData<String> folderQuery;
        public final MutableLiveData<String> tag;
        public final MutableLiveData<Boolean> hasItems;
        public final MutableLiveData<ChainedAdInfo> selected;
        /** The sheet's state (3 expanded, 4 collapsed, 6 half), under each name a screen uses. */
        public MutableLiveData<Integer> sheetState;
        /**
         * screenState through f are the same object as sheetState, which the outer constructor
         * creates holding 4.
         */
        public MutableLiveData<Integer> screenState;
        public MutableLiveData<Integer> screen;
        public MutableLiveData<Integer> viewMode;
        public MutableLiveData<Integer> primaryUi;
        public MutableLiveData<Integer> displayMode;
        public MutableLiveData<Integer> mode;
        public MutableLiveData<Integer> f;
        /** folders: the sample entries (their categories fill the categories dialog). */
        public MutableLiveData<List<ChainedAdInfo>> items;
        /** products: the watchlist's entries. */
        public MutableLiveData<List<ChainedAdInfo>> topItems;
        public MutableLiveData<List<ChainedAdInfo>> watchedItems;
        /** folders: the suggested entries under the watchlist. */
        public MutableLiveData<List<ChainedAdInfo>> bottomItems;
        /** productQuery: the search query. */
        public MutableLiveData<String> query;
        /**
         * searchQuery and status both alias productQuery, so a value given to status is the same
         * object that WatchlistState.searchQuery and SheetState.searchText hold.
         */
        public MutableLiveData<String> searchQuery;
        public MutableLiveData<String> status;
        /** productSort */
        public MutableLiveData<String> sortOrder;
        /** savedItem: the item opened for comparison. */
        public MutableLiveData<SavedItem> d;
        public MutableLiveData<SavedItem> selectedItem;
        public MutableLiveData<SavedItem> currentItem;
        /** The comparison's status ("Searching..."), summary ("5 from $1.95") and title ("Compare 5"). */
        public final MutableLiveData<String> g = new MutableLiveData<>();
        /**
         * h and retailers share one value made by the outer constructor, as do i and offers;
         * tracker wraps i, which is offers.
         */
        public MutableLiveData<String> h;
        public MutableLiveData<String> i;
        public MutableLiveData<String> retailers;
        public MutableLiveData<String> offers;
        public Tracker<String> tracker;
        public final MutableLiveData<Boolean> adsEnabled = new MutableLiveData<>();
        public final MutableLiveData<ChainedAdInfo> headerAd = new MutableLiveData<>();
        public final MutableLiveData<String> category = new MutableLiveData<>();
        public final MutableLiveData<String> title = new MutableLiveData<>();
        public final MutableLiveData<Integer> loadingState = new MutableLiveData<>();
        public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
        public final MutableLiveData<Integer> progress = new MutableLiveData<>();
        /** headerAd: the tip card shown at the top of the feed (tipState), cleared when it is used. */
        public MutableLiveData<ChainedAdInfo> promo;
        
        public SavedState() {
            products = new MutableLiveData<>();
            folders = new MutableLiveData<>();
            productQuery = new MutableLiveData<>();
            productCount = new MutableLiveData<>();
            folderCount = new MutableLiveData<>();
            folderQuery = new MutableLiveData<>();
            productSort = new MutableLiveData<>();
            folderSort = new MutableLiveData<>();
            savedItem = new MutableLiveData<>();
            tag = new MutableLiveData<>();
            hasItems = new MutableLiveData<>();
            selected = new MutableLiveData<>();
        }
    }
    /**
     * Its short-name and second-name fields are set in its own constructor, so they can be used as
     * soon as the holder exists.
     */
    public static class ReportState {
        public final MutableLiveData<ReportComparison> comparison;
        public final MutableLiveData<Integer> score;
        public final MutableLiveData<String> summary;
        public final MutableLiveData<java.util.List<ChainedAdInfo>> items;
        public final MutableLiveData<Boolean> isPro;
        public final UpgradeState upgrade;
        /** comparison, score, summary, items and upgrade under their short names. */
        public MutableLiveData<ReportComparison> a;
        public MutableLiveData<Integer> b;
        public MutableLiveData<String> c;
        public MutableLiveData<List<ChainedAdInfo>> d;
        public UpgradeState f;
        /** The offer filters are the upgrade options. */
        public UpgradeState filters;
        /** summary: the selected retailer. */
        public MutableLiveData<String> retailer;
        public Tracker<String> tracker;
        /** The chart's period (its months are upgrade.limit, the range the charts follow). */
        public final PriceHistoryState priceHistory;
        public final MutableLiveData<Boolean> showRequested = new MutableLiveData<>();
        
        public ReportState() {
            comparison = new MutableLiveData<>();
            score = new MutableLiveData<>();
            summary = new MutableLiveData<>();
            items = new MutableLiveData<>();
            isPro = new MutableLiveData<>();
            upgrade = new UpgradeState();
            // upgrade must be assigned first because priceHistory reads upgrade.limit.
            priceHistory = new PriceHistoryState(upgrade.limit);
            a = comparison;
            b = score;
            // c, retailer and summary are one value, which RetailerState.retailerId and tracker
            // also use.
            c = retailer = summary;
            d = items;
            // filters is upgrade itself; the outer FiltersState.options is this same object.
            f = filters = upgrade;
            tracker = new Tracker<>(summary);
        }
        
        /**
         * Four UpgradeOption objects, each reachable under three more names: scan as c, online and
         * chipFourFilter; watch as d, priceType and firstSwitchFilter; search as e, used and
         * secondSwitchFilter; share as f, rating and thirdSwitchFilter.
         */
        public static class UpgradeState {
            public final MutableLiveData<Boolean> canUpgrade;
            public final MutableLiveData<Integer> limit;
            public final UpgradeOption scan;
            public final UpgradeOption watch;
            public final UpgradeOption search;
            public final UpgradeOption share;
            /** The same options under their short names and as the offer filters they are. */
            public MutableLiveData<Boolean> a;
            public MutableLiveData<Integer> b;
            public UpgradeOption c, d, e, f;
            public UpgradeOption online, priceType, used, rating;
            public UpgradeOption chipFourFilter, firstSwitchFilter, secondSwitchFilter, thirdSwitchFilter;
            
            public UpgradeState() {
                canUpgrade = new MutableLiveData<>();
                limit = new MutableLiveData<>();
                // scan, watch and search are built with true and share with false, the value each
                // passes to its enabled.j.
                scan = new UpgradeOption(true);
                watch = new UpgradeOption(true);
                search = new UpgradeOption(true);
                share = new UpgradeOption(false);
                a = canUpgrade;
                b = limit;
                c = online = chipFourFilter = scan;
                d = priceType = firstSwitchFilter = watch;
                e = used = secondSwitchFilter = search;
                f = rating = thirdSwitchFilter = share;
            }
            
            public static class UpgradeOption {
                public final MutableLiveData<Boolean> enabled;
                public final MutableLiveData<Integer> used;
                /** enabled and used under their short names. */
                public final MutableLiveData<Boolean> a;
                public final MutableLiveData<Integer> b;
                
                /**
                 * defaultValue goes only to enabled through j; used is given nothing here, so it
                 * starts with no value.
                 */
                public UpgradeOption(boolean defaultValue) {
                    enabled = new MutableLiveData<>();
                    used = new MutableLiveData<>();
                    enabled.j(defaultValue);
                    a = enabled;
                    b = used;
                }
            }
        }
    }
    /**
     * query, url, a and tracker's target are one value, which BrowserState.url also uses.
     */
    public static class SearchState {
        public final MutableLiveData<String> name;
        public final MutableLiveData<String> imageUrl;
        public final MutableLiveData<String> category;
        public final MutableLiveData<String> query;
        public final MutableLiveData<String> price;
        public final MutableLiveData<Integer> count;
        /** query: the page to open (in the in-app browser on the home screen). */
        public MutableLiveData<String> url;
        public MutableLiveData<String> a;
        public Tracker<String> tracker;
        /** The page the browser is on. */
        public MutableLiveData<String> c;
        /**
         * c, currentUrl and loadingUrl are one value from the outer constructor, shared with
         * BrowserState.currentUrl.
         */
        public MutableLiveData<String> currentUrl;
        public MutableLiveData<String> loadingUrl;
        /** A retailer link to leave for on exit when no page is open. */
        public final MutableLiveData<String> fallback = new MutableLiveData<>();
        /**
         * d is fallback, which SheetState.deeplink also uses.
         */
        public MutableLiveData<String> d;
        /** The open page's search text. */
        public MutableLiveData<String> text;
        public final MutableLiveData<Integer> progress = new MutableLiveData<>();
        public final MutableLiveData<String> userBrowseUrl = new MutableLiveData<>();
        public final MutableLiveData<String> deeplinkUrl = new MutableLiveData<>();
        /** deeplinkUrl: a retailer page to open for comparison. */
        public final MutableLiveData<String> liveData = deeplinkUrl;
        public final MutableLiveData<List<ChainedAdInfo>> results = new MutableLiveData<>();
        
        /**
         * Field initializers such as fallback run before this body, so d gets the ready object;
         * url and a are set to query before tracker wraps it.
         */
        public SearchState() {
            name = new MutableLiveData<>();
            imageUrl = new MutableLiveData<>();
            category = new MutableLiveData<>();
            query = new MutableLiveData<>();
            price = new MutableLiveData<>();
            count = new MutableLiveData<>();
            url = a = query;
            tracker = new Tracker<>(query);
            d = fallback;
        }
    }
    /**
     * a and current are fragment, which sections also reads; b and isPeeking are visible, which
     * watchState and loadingState wrap; complete is OverlayState.visible, and openedItem is
     * favorites.favorite.
     */
    public static class NavigationState {
        public final MutableLiveData<Fragment> fragment;
        public final MutableLiveData<Boolean> visible;
        /** The canvas: fragment (the scanner or the browser) and whether the sheet peeks over it. */
        public final MutableLiveData<Fragment> a;
        public final MutableLiveData<Fragment> current;
        public final MutableLiveData<Boolean> b;
        public final MutableLiveData<Boolean> isPeeking;
        /** Whether the omnibar's overlay is shown. */
        public final MutableLiveData<Boolean> complete = new MutableLiveData<>();
        /** The folder opened from the list. */
        public MutableLiveData<AdInfo> openedItem;
        
        public NavigationState() {
            fragment = new MutableLiveData<>();
            visible = new MutableLiveData<>();
            a = current = fragment;
            b = isPeeking = visible;
        }
    }

    /** A setter under the name some screens use for it. */
    public static class Tracker<T> {
        public final MutableLiveData<T> target;

        public Tracker(MutableLiveData<T> target) {
            this.target = target;
        }

        /**
         * Passes value to target.j; the target is shared, for example SearchState.tracker's target
         * is query, which is also url and a.
         */
        public void track(T value) {
            target.j(value);
        }
    }

    /** The watchlist: its entries, the suggested ones, the item opened from it, the sheet's state and the query. */
    public static class WatchlistState {
        public final MutableLiveData<List<ChainedAdInfo>> all;
        public final MutableLiveData<List<ChainedAdInfo>> items;
        public final MutableLiveData<List<ChainedAdInfo>> related;
        public final MutableLiveData<SavedItem> selected;
        public final MutableLiveData<SavedItem> selection;
        public final MutableLiveData<SavedItem> l;
        public final MutableLiveData<Integer> state;
        public final MutableLiveData<String> searchQuery;
        public final MutableLiveData<Object> pendingRequest = new MutableLiveData<>();

        /**
         * Every argument is an existing shared value: entries is savedItems.products, suggested is
         * savedItems.folders, opened is savedItems.savedItem, sheetState is the value starting at
         * 4 and query is savedItems.productQuery; pendingRequest belongs to this holder only.
         */
        public WatchlistState(MutableLiveData<List<ChainedAdInfo>> entries, MutableLiveData<List<ChainedAdInfo>> suggested,
                MutableLiveData<SavedItem> opened, MutableLiveData<Integer> sheetState, MutableLiveData<String> query) {
            all = items = entries;
            related = suggested;
            selected = selection = l = opened;
            state = sheetState;
            searchQuery = query;
        }
    }

    /** The opened item's details as they load. */
    public static class ItemDetailsState {
        /**
         * f, c and d are the same objects as status, item and offers; item here is a separate
         * value from the opened item the other holders share.
         */
        public final StatusState status = new StatusState();
        public final StatusState f = status;
        public final MutableLiveData<SavedItem> item = new MutableLiveData<>();
        public final MutableLiveData<SavedItem> c = item;
        public final MutableLiveData<List<ChainedAdInfo>> offers = new MutableLiveData<>();
        public final MutableLiveData<List<ChainedAdInfo>> d = offers;
    }

    public static class StatusState {
        public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
        public final MutableLiveData<Boolean> a = loading;
    }

    /** The in-app browser: the page to open, the page opened from it, the page it is on, its text. */
    public static class BrowserState {
        public final MutableLiveData<String> url;
        public final MutableLiveData<String> itemUrl;
        public final MutableLiveData<String> a;
        public final MutableLiveData<String> requestedUrl = new MutableLiveData<>();
        public final MutableLiveData<String> currentUrl;
        public final MutableLiveData<String> query;

        /**
         * url is SearchState.query and currentUrl is SearchState.currentUrl, while query receives
         * the search text, not the search query; itemUrl and requestedUrl are values only this
         * holder has.
         */
        public BrowserState(MutableLiveData<String> url, MutableLiveData<String> currentUrl, MutableLiveData<String> text) {
            this.url = a = url;
            itemUrl = new MutableLiveData<>();
            this.currentUrl = currentUrl;
            this.query = text;
        }
    }

    /** The bottom sheet: its state, the search text over it, the item it shows. */
    public static class SheetState {
        public final MutableLiveData<Integer> state;
        public final MutableLiveData<Integer> sheetState;
        public final MutableLiveData<Integer> page;
        public final MutableLiveData<String> searchText;
        public final MutableLiveData<SavedItem> selectedItem;
        /** A product link tagged ahead of the click: the retailer link to leave for on exit (search.fallback). */
        public final MutableLiveData<String> deeplink;

        /**
         * state, sheetState and page are one value, the shared sheet state also held by
         * OmnibarState and savedItems.sheetState; searchText is savedItems.productQuery.
         */
        public SheetState(MutableLiveData<Integer> state, MutableLiveData<String> query, MutableLiveData<SavedItem> opened,
                MutableLiveData<String> exitLink) {
            this.state = sheetState = page = state;
            searchText = query;
            selectedItem = opened;
            deeplink = exitLink;
        }
    }

    /**
     * sheetState here is an updater, not a value; its target is the shared sheet state.
     */
    public static class OmnibarState {
        public final SheetStateUpdater sheetState;

        public OmnibarState(MutableLiveData<Integer> state) {
            sheetState = new SheetStateUpdater(state);
        }
    }

    /** Writes the sheet's state when it changes. */
    public static class SheetStateUpdater {
        public final MutableLiveData<Integer> target;

        public SheetStateUpdater(MutableLiveData<Integer> target) {
            this.target = target;
        }

        /**
         * Calls j only when the stored value is null or differs: with 4 stored, update(4) does
         * nothing and update(3) calls j(3); current != state unboxes current, so values are
         * compared, not objects.
         */
        public void update(int state) {
            Integer current = target.getValue();
            if (current == null || current != state) {
                target.j(state);
            }
        }
    }

    public static class OverlayState {
        public final MutableLiveData<Boolean> visible;

        /**
         * Given navigation.complete by the outer constructor, so visible here and complete there
         * are one value.
         */
        public OverlayState(MutableLiveData<Boolean> visible) {
            this.visible = visible;
        }
    }

    /** The folder list and the chosen folder. */
    public static class FolderListState {
        public final MutableLiveData<List<AdInfo>> options;
        public final MutableLiveData<List<AdInfo>> folders;
        public final MutableLiveData<AdInfo> selected;
        public final MutableLiveData<AdInfo> selectedFolder;

        public FolderListState(MutableLiveData<List<AdInfo>> folders, MutableLiveData<AdInfo> selected) {
            this.options = this.folders = folders;
            this.selected = this.selectedFolder = selected;
        }
    }

    public static class SelectionState {
        public final MutableLiveData<AdInfo> selected;

        public SelectionState(MutableLiveData<AdInfo> selected) {
            this.selected = selected;
        }
    }

    /** The chosen folder's entries, the suggested entries and the opened item. */
    public static class ItemsState {
        public final MutableLiveData<List<ChainedAdInfo>> folderItems;
        public final MutableLiveData<List<ChainedAdInfo>> entries;
        public final MutableLiveData<Integer> pendingIndex = new MutableLiveData<>();
        public final MutableLiveData<SavedItem> selectedItem;

        /**
         * The outer constructor passes the product list as folderItems and savedItems.folders as
         * entries, so entries here is not the constructor's local entries.
         */
        public ItemsState(MutableLiveData<List<ChainedAdInfo>> folderItems, MutableLiveData<List<ChainedAdInfo>> entries,
                MutableLiveData<SavedItem> opened) {
            this.folderItems = folderItems;
            this.entries = entries;
            this.selectedItem = opened;
        }
    }

    public static class RetailerState {
        public final MutableLiveData<String> retailerId;

        public RetailerState(MutableLiveData<String> retailerId) {
            this.retailerId = retailerId;
        }
    }

    /** The offer filters (the report's options), the retailers chosen and whether filtering is off. */
    public static class FiltersState {
        public final ReportState.UpgradeState options;
        public final MutableLiveData<List<String>> selectedRetailers = new MutableLiveData<>();
        public final MutableLiveData<Boolean> disabled = new MutableLiveData<>();

        /**
         * options is report.upgrade; selectedRetailers and disabled belong to this holder only.
         */
        public FiltersState(ReportState.UpgradeState options) {
            this.options = options;
        }
    }

    public static class CurrentState<T> {
        public final MutableLiveData<T> current;

        public CurrentState(MutableLiveData<T> current) {
            this.current = current;
        }
    }

    public static class UiState {
        public final MutableLiveData<ChainedAdInfo> selection;
        /** The tip card (savedItems.headerAd), cleared by its close icon. */
        public MutableLiveData<ChainedAdInfo> upgradeClick;

        public UiState(MutableLiveData<ChainedAdInfo> selection) {
            this.selection = selection;
        }
    }

    public static class DataState<T> {
        public final MutableLiveData<T> data;
        public final MutableLiveData<T> liveData;

        /**
         * data and liveData are one value; tipState's is savedItems.headerAd, loadingState's is
         * navigation.visible.
         */
        public DataState(MutableLiveData<T> data) {
            this.data = liveData = data;
        }
    }

    public static class EnabledState {
        public final MutableLiveData<Boolean> enabled;

        public EnabledState(MutableLiveData<Boolean> enabled) {
            this.enabled = enabled;
        }
    }

    public static class ReportProgressState {
        public final MutableLiveData<String> progressText = new MutableLiveData<>();
        public final MutableLiveData<SavedItem> savedItem;

        /**
         * savedItem is the shared opened item; progressText exists only here.
         */
        public ReportProgressState(MutableLiveData<SavedItem> opened) {
            savedItem = opened;
        }
    }

    public static class RepositoryState {
        public final MutableLiveData<ReportComparison> client;

        public RepositoryState(MutableLiveData<ReportComparison> client) {
            this.client = client;
        }
    }

    public static class PriceHistoryState {
        public final MutableLiveData<Integer> months;

        public PriceHistoryState(MutableLiveData<Integer> months) {
            this.months = months;
        }
    }

    /** The chosen folder, as the ad source of a scan's folders. */
    public static class AdLookupState {
        public final AdSource adSource;

        public AdLookupState(MutableLiveData<AdInfo> folder) {
            adSource = new AdSource(folder);
        }
    }

    public static class AdSource {
        public final MutableLiveData<AdInfo> folder;

        public AdSource(MutableLiveData<AdInfo> folder) {
            this.folder = folder;
        }

        /**
         * Reads favorites.favorite each time it is called, so it returns null while that value is
         * empty.
         */
        public AdInfo currentAd() {
            return folder.getValue();
        }
    }

    /** The opened item, as the item a lookup fills in. */
    public static class SavedLookupState {
        public final SavedSource savedSource;

        public SavedLookupState(MutableLiveData<SavedItem> opened) {
            savedSource = new SavedSource(opened);
        }
    }

    public static class SavedSource {
        public final MutableLiveData<SavedItem> item;

        public SavedSource(MutableLiveData<SavedItem> item) {
            this.item = item;
        }

        /**
         * Returns the opened item's current value, null while none is held.
         */
        public SavedItem currentItem() {
            return item.getValue();
        }
    }
    
    public ComparisonViewModel() {
        this.image = new MutableLiveData<>();
        this.favorites = new FavoritesState();
        this.profile = new AccountState();
        // Base holders come first because the shared values below are read from savedItems,
        // search, navigation, favorites, profile and report.
        this.savedItems = new SavedState();
        this.report = new ReportState();
        this.search = new SearchState();
        this.navigation = new NavigationState();

        // The values several holders share.
        MutableLiveData<Integer> sheetState = new MutableLiveData<>(4);
        // The shared query, opened item and product list are existing SavedState values, so they
        // must be read after savedItems is built.
        MutableLiveData<String> query = savedItems.productQuery;
        MutableLiveData<SavedItem> opened = savedItems.savedItem;
        MutableLiveData<List<ChainedAdInfo>> entries = savedItems.products;
        // currentUrl and text are new and belong to no base holder; search and browser both
        // receive them below.
        MutableLiveData<String> currentUrl = new MutableLiveData<>();
        MutableLiveData<String> text = new MutableLiveData<>();

        // Aliases are assigned before the composite holders, though those holders take the shared
        // values directly and read none of these aliases.
        favorites.folders = favorites.accounts;
        favorites.current = favorites.selected = favorites.selectedFolder = favorites.selectedCategory = favorites.favorite;
        profile.category = profile.selected = profile.account;
        savedItems.sheetState = savedItems.screenState = savedItems.screen = savedItems.viewMode = sheetState;
        savedItems.primaryUi = savedItems.displayMode = savedItems.mode = savedItems.f = sheetState;
        savedItems.topItems = savedItems.watchedItems = entries;
        savedItems.items = savedItems.bottomItems = savedItems.folders;
        savedItems.query = savedItems.searchQuery = savedItems.status = query;
        savedItems.sortOrder = savedItems.productSort;
        savedItems.d = savedItems.selectedItem = savedItems.currentItem = opened;
        // h/retailers and i/offers get values made here rather than in SavedState.
        savedItems.h = savedItems.retailers = new MutableLiveData<>();
        savedItems.i = savedItems.offers = new MutableLiveData<>();
        // Built after i is assigned; built earlier, the tracker would wrap null.
        savedItems.tracker = new Tracker<>(savedItems.i);
        search.c = search.currentUrl = search.loadingUrl = currentUrl;
        search.text = text;
        // openedItem is the favorite, so the folder opened from the list is the same chosen folder
        // that FolderListState and adLookup use.
        navigation.openedItem = favorites.favorite;

        watchlist = itemState = f = new WatchlistState(entries, savedItems.folders, opened, sheetState, query);
        canvas = i = navigation;
        itemDetails = g = new ItemDetailsState();
        // BrowserState gets text as its query, the same object as search.text.
        browser = h = new BrowserState(search.query, currentUrl, text);
        sheet = selection = state = new SheetState(sheetState, query, opened, search.fallback);
        omnibarState = new OmnibarState(sheetState);
        overlay = new OverlayState(navigation.complete);
        folders = folderState = new FolderListState(favorites.accounts, favorites.favorite);
        // categories wraps profile.account, the value AccountState.category also names.
        categories = new SelectionState(profile.account);
        items = new ItemsState(entries, savedItems.folders, opened);
        retailerState = new RetailerState(report.summary);
        filters = new FiltersState(report.upgrade);
        // lookup reads the opened item shared with the watchlist, sheet and items holders.
        lookup = new CurrentState<>(opened);
        // The current section: the canvas fragment.
        sections = new CurrentState<>(navigation.fragment);
        // uiState.selection is savedItems.selected.
        uiState = new UiState(savedItems.selected);
        tipState = new DataState<>(savedItems.headerAd);
        // Assigned after uiState exists, since upgradeClick is one of its fields.
        savedItems.promo = uiState.upgradeClick = savedItems.headerAd;
        // Set once a page is open in the in-app browser, as ItemClickListener and ProspectorAdapter set
        // navigation.visible: the sheet peeks over the page.
        watchState = new EnabledState(navigation.visible);
        // loadingState reads the same navigation.visible as watchState.
        loadingState = new DataState<>(navigation.visible);
        // progressState's data is report.score, also ReportState.b.
        progressState = new DataState<>(report.score);
        reportState = new ReportProgressState(opened);
        // repository.client is report.comparison.
        repository = new RepositoryState(report.comparison);
        // adLookup reads favorites.favorite at call time through AdSource.currentAd.
        adLookup = new AdLookupState(favorites.favorite);
        savedLookup = new SavedLookupState(opened);
        item = opened;
        message = new MutableLiveData<>();
        scrollAdjustEnabled = new MutableLiveData<>();
        // displayMode is the shared sheet state, which starts at 4.
        displayMode = sheetState;
        adItems = entries;
    }
}
