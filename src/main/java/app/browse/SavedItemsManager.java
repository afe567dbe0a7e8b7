/*
 * Turns saved items, folder documents and sample items into display rows (ChainedAdInfo) and an
 * ordered folder list (AdInfo). The constructor creates five static special folders that every
 * instance shares and passes SourceObserver instances for the selected folder and the category to
 * the view model. attachListeners registers snapshot listeners: the folder, saved-item and sample
 * callbacks hand their snapshots to TaskRunnable or SnapshotTask, and the user-document callback
 * calls rebuildFolders directly. rebuildFolders reads the folders and savedItems fields, turns
 * items into rows through buildEntries, and then replaces itemsByFolder and folderList.
 * buildEntries reads the view model's sort order and category, and it uses pickFolder,
 * selectAlerts, bestAlert and the text formatters defined here.
 */
package app.browse;

import app.listeners.FirestoreCollections;
import app.listeners.TaskRunnable;
import app.auth.ConfigPreferences;
import app.auth.ViewUtils;
import app.viewmodel.ComparisonViewModel;
import ads.model.AdInfo;
import ads.model.ChainedAdInfo;
import ads.model.RequestKey;
import ads.model.VariantValue;
import util.StringUtils;
import time.TimeUtils;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.Folder;
import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Observes saved items and in-memory folders and produces the flattened
 * adapter rows and the folder list.
 */
public class SavedItemsManager {

    /**
     * Supplies resources and strings, and is passed as the first argument to every listener
     * registration and to the view-model observers.
     */
    public final ComponentActivity activity;
    /**
     * ViewModelProvider scoped to the activity returns the same ComparisonViewModel to every
     * caller using that activity, so sort order, selected folder and category are shared state.
     */
    public final ComparisonViewModel viewModel;

    /**
     * Source list for rebuildFolders; while it is null, buildEntries returns an empty list and
     * every folder ends up with rank 0.
     */
    public List<SavedItem> savedItems = null;
    public List<SavedItem> fetchedItems = null;
    /**
     * Folder documents for rebuildFolders; while null, no custom folders are built, no special
     * folders are created and foldersInitialized is left unchanged.
     */
    public List<Folder> folders = null;

    /**
     * Maps a folder id to its rows; rebuildFolders replaces the whole map each time, and the
     * Watching folder's key is "*".
     */
    public Map<String, List<ChainedAdInfo>> itemsByFolder = new HashMap<>();
    /**
     * Replaced on each rebuildFolders with the TreeMap's values, so its order is the sort-key
     * order built there.
     */
    public List<AdInfo> folderList = new ArrayList<>();
    /**
     * Depth used by buildEntries when it is not building favorites: a row's category is walked up
     * to level categoryDepth + 1.
     */
    public int categoryDepth = 0;

    // in-memory folders (prebuilt)
    public static AdInfo watchingFolder;
    /**
     * These statics are created by the first constructor call in the process and then reused, so
     * their titles come from that first activity's Resources, and rebuildFolders overwrites their
     * tag on every pass for all instances.
     */
    public static AdInfo scansFolder;
    public static AdInfo priceDropsFolder;
    public static AdInfo nowInStockFolder;
    public static AdInfo relatedFolder;

    /**
     * One shared formatter; formatPrice sets its currency before each format, so the currency from
     * the last call stays on it.
     */
    public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /**
     * Each handle holds what its last registration returned, so the next attach call can call
     * remove() on it before registering again.
     */
    public yb.o_2 userListener = null;
    public yb.o_2 savedListener = null;
    public yb.o_2 samplesListener = null;
    public yb.o_2 foldersListener = null;
    /**
     * Becomes true after the first rebuild with a non-null folders list, so the missing special
     * folders are requested from createFolder during that pass only.
     */
    public boolean foldersInitialized = false;

    public static ExecutorService executor;

    /**
     * Builds the shared special folders if they do not exist yet, then registers the observers, so
     * a refresh can start as soon as the view model emits.
     */
    public SavedItemsManager(ComponentActivity activity) {
        this.activity = activity;
        // The provider is scoped to the activity, so a recreated manager on the same activity gets
        // back the existing view model and keeps its state.
        viewModel = new ViewModelProvider(activity).get(ComparisonViewModel.class);

        Resources res = activity.getResources();

        // Special folders to mix into the user folder list
        if (watchingFolder == null) {
            // "*" is the key rebuildFolders uses for the Watching list; unlike the other special
            // folders it gets no image.
            watchingFolder = new AdInfo("*");
            watchingFolder.title = res.getString(R.string.watching);
        }
        if (scansFolder == null) {
            scansFolder = new AdInfo("scans");
            scansFolder.title = res.getString(R.string.scans);
            scansFolder.setImageResId(R.drawable.ic_folder_scans_24px);
        }
        if (priceDropsFolder == null) {
            priceDropsFolder = new AdInfo("pricedrops");
            priceDropsFolder.title = res.getString(R.string.price_dropped);
            priceDropsFolder.setImageResId(R.drawable.ic_folder_price_drops_24px);
        }
        if (nowInStockFolder == null) {
            nowInStockFolder = new AdInfo("nowinstock");
            nowInStockFolder.title = res.getString(R.string.back_in_stock_sentence_case);
            nowInStockFolder.setImageResId(R.drawable.ic_folder_now_in_stock_24px);
        }
        if (relatedFolder == null) {
            relatedFolder = new AdInfo("related");
            relatedFolder.title = res.getString(R.string.suggestions);
            relatedFolder.setImageResId(R.drawable.ic_folder_suggestions_24px);
        }

        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }

        // Refresh whenever the selected folder or the category changes.
        viewModel.favorites.selectedFolder.e(activity, new SourceObserver(this, 0));
        // Uses the same observer class as the line above, but built with 1 instead of 0 so the
        // category source can be told apart from the selected-folder source.
        viewModel.profile.category.e(activity, new SourceObserver(this, 1));
    }

    // --- box helpers -------------------------------------------------------
    public static boolean containsItemId(List<ChainedAdInfo> box, String id) {
        // A null list counts as not containing the id.
        if (box == null) {
            return false;
        }
        for (ChainedAdInfo item : box) {
            // Entries with a null id are skipped. A null id argument never matches, because
            // equals(null) returns false.
            if (item.id != null && item.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters an item's alerts, removes duplicates per retailer or per folder, and keeps at most
     * five, newest first. Every alert is checked against one map, and the key it uses depends on
     * its campaign.
     */
    public static List<Alert> selectAlerts(SavedItem item) {
        ArrayList<Alert> added = new ArrayList<>();
        if (item != null && item.getAlerts() != null) {
            // Decremented for every alert that reaches the end of the switch, including a
            // lowest-drop that replaces an earlier one. For example, three lowest-drop alerts from
            // one retailer use up three of the five slots but leave only one alert in the list.
            int limit = 5;
            // Holds the last alert accepted per key; retailer keys and folder keys share this map.
            HashMap<String, Alert> added2 = new HashMap<>();
            for (Alert alert : item.getAlerts()) {
                // A null campaign drops the alert. Search alerts are kept even after they expire,
                // while other campaigns need either no expiry time or an expiry at or after now.
                if (alert.getCampaign() != null
                        && (alert.getCampaign().equals("search-alert")
                        || alert.getTimeExpired() == null
                        || alert.getTimeExpired().getTime() >= TimeUtils.now().getTime())) {
                    String key = null;
                    switch (alert.getCampaign()) {
                        case "lowest-drop":
                            // Replace previous alerts (from the same retailer) with this one
                            key = alert.getRetailer() != null ? alert.getRetailer().h() : null;
                            if (key == null) {
                                continue;
                            }
                            // The newer lowest-drop alert takes the place of any alert already
                            // stored under the same retailer key, including one accepted through
                            // the default branch.
                            Alert lastAlert = added2.get(key);
                            if (lastAlert != null) {
                                added.remove(lastAlert);
                            }
                            added.add(alert);
                            added2.put(key, alert);
                            break;
                        case "search-alert":
                            // Keep no more than one alert per folder
                            key = alert.getFolder() != null ? alert.getFolder().h() : null;
                            // The first search alert for a folder wins, and later ones for the
                            // same folder are skipped without using up the limit.
                            if (key == null || added2.containsKey(key)) {
                                continue;
                            }
                            key = alert.getFolder().h();
                            added.add(alert);
                            added2.put(key, alert);
                            break;
                        default:
                            // Keep no more than one alert per retailer
                            key = alert.getRetailer() != null ? alert.getRetailer().h() : null;
                            // The default branch keeps only the first alert per retailer. It also
                            // skips a retailer already taken by an earlier lowest-drop alert,
                            // because both branches use the same key.
                            if (key == null || added2.containsKey(key)) {
                                continue;
                            }
                            added.add(alert);
                            added2.put(key, alert);
                            break;
                    }
                    // Maximum of 5 alerts returned
                    if (--limit <= 0) {
                        break;
                    }
                }
            }
        }
        // The result is ordered by AlertOrderComparator.BY_UPDATED_DESC (newest first), not by input
        // order. A null item, or one without alerts, gives an empty list, never null.
        Collections.sort(added, AlertOrderComparator.BY_UPDATED_DESC);
        return added;
    }

    /** bestAlert under the name the comparison screen uses: the alert a saved item opens with. */
    public static Alert getActiveAlert(List<Alert> alerts) {
        return bestAlert(alerts);
    }

    /** getZingerMessage under the name the alert rows use. */
    public static String formatHeadline(Resources res, Alert alert) {
        return getZingerMessage(res, alert);
    }

    /** getCampaignDetails under the name the alert rows use. */
    public static String formatDetails(Resources res, SavedItem item, Alert alert) {
        return getCampaignDetails(res, item, alert);
    }

    /**
     * Returns the alert with the highest quality. Alerts with a null quality are ignored, ties
     * keep the earliest alert, and the result is null when the list is null or empty or no alert
     * has a quality. Example: qualities [null, 3, 5, 5] return the first 5.
     */
    public static Alert bestAlert(List<Alert> alerts) {
        Alert best = null;
        if (alerts == null || alerts.size() == 0) {
            return null;
        }
        for (Alert alert : alerts) {
            // best only ever holds an alert with a non-null quality, so unboxing best.getQuality()
            // here cannot hit null.
            if (alert.getQuality() != null && (best == null || best.getQuality() < alert.getQuality())) {
                best = alert;
            }
        }
        return best;
    }

    /**
     * Returns 0 for the literal "categories". Otherwise it starts at 1 and adds 1 for each time
     * typeRef.i().o() can be applied before it yields null, which gives the count buildEntries
     * compares with categoryDepth + 1.
     */
    public static int countCategoryLevels(String typePath) {
        int levels = 0;
        if ("categories".equals(typePath)) {
            return levels;
        }
        ++levels;
        DocumentReference typeRef = FirebaseFirestore.getInstance().b(typePath);
        while (typeRef.i().o() != null) {
            typeRef = typeRef.i().o();
            ++levels;
        }
        return levels;
    }

    public static String categoryName(DocumentReference typeRef) {
        // Example: "tvs-and-home-theater" becomes "tvs and home theater", then the split keeps
        // "tvs", and that is handed to StringUtils.capitalize.
        String key = typeRef.h().replace("-", " ");
        key = key.split(" and ")[0];
        return StringUtils.capitalize(key);
    }

    /**
     * Builds the row body for an alert. The campaign must be non-null, because a switch on a null
     * String throws NullPointerException. Java matches case labels wherever they appear, so
     * "related-deal" and "search-alert" still reach their own branches even though they come after
     * the default.
     */
    public static String getCampaignDetails(Resources res, SavedItem item, Alert alert) {
        switch (alert.getCampaign()) {
            case "now-in-stock":
                return res.getString(R.string.campaign_details_now_in_stock);
            case "lowest-drop":
            case "retailer-drop":
            case "lowest-spike":
            case "retailer-spike":
            default:
                // formatPrice returns null when there is no price, and that null decides which of
                // the three string variants below is used.
                String priceString = formatPrice(currencyFormat, alert.getPrice(), alert.getCurrency());
                Float price = alert.getPrice();
                Float priceCompare = item.getPriceCompare();
                Float savings = null;
                if (price != null && priceCompare != null) {
                    // Example: price 80 and compare price 100 give (1 - 0.8) * 100 = 20, so
                    // savings is 20. A price at or above the compare price gives 0 or less and is
                    // left out, as is any saving below 1 percent.
                    float percent = (1.0f - price / priceCompare) * 100.0f;
                    if (percent >= 1.0f) {
                        savings = percent;
                    }
                }
                // The savings figure is passed as a Float argument, so how it is shown is decided
                // by the string resource's format.
                if (priceString != null && savings != null) {
                    priceString = res.getString(R.string.campaign_details_price_drop_with_price_and_savings,
                            priceString, savings, item.getTitle());
                } else if (priceString != null) {
                    priceString = res.getString(R.string.campaign_details_price_drop_with_price,
                            priceString, item.getTitle());
                } else {
                    priceString = res.getString(R.string.campaign_details_price_drop, item.getTitle());
                }
                return priceString;
            case "related-deal":
                String productName = null;
                // Picks the longest category string (ties keep the first) and splits it on "/-/".
                // If there are at least four parts, the fourth, with hyphens turned into spaces,
                // is the product name. Example: "a/-/b/-/c/-/tv-stands" gives "tv stands".
                if (item.getCategories() == null || item.getCategories().size() == 0) {
                    productName = null;
                } else {
                    String bestCategory = "";
                    for (DocumentReference categoryRef : item.getCategories()) {
                        String category = categoryRef.j();
                        if (category.length() > bestCategory.length()) {
                            bestCategory = category;
                        }
                    }
                    String[] components = bestCategory.split("/-/");
                    if (components.length >= 4) {
                        productName = components[3].replace("-", " ");
                    }
                }
                // Without a product name the row falls back to the bare item title, which may be
                // null.
                String ad2 = productName != null
                        ? res.getString(R.string.campaign_details_related_deal, productName, item.getTitle())
                        : item.getTitle();
                int len = ad2 != null ? ad2.length() : 0;
                // Whichever text is longer wins: the subtitle replaces the composed text only when
                // it has more characters.
                if (alert.getSubtitle() != null && alert.getSubtitle().length() > len) {
                    ad2 = alert.getSubtitle();
                }
                return ad2;
            case "search-alert":
                String ad = alert.getSubtitle();
                int length = ad != null ? ad.length() : 0;
                // Same longest-text rule in the other direction: the item title replaces the
                // subtitle only when it is longer.
                if (item != null && item.getTitle() != null && item.getTitle().length() > length) {
                    ad = item.getTitle();
                }
                return ad;
        }
    }

    /**
     * A null currency becomes "USD". Currency.getInstance throws IllegalArgumentException for a
     * code it does not know. The currency is set on the shared formatter even when the price is
     * null and nothing is formatted.
     */
    public static String formatPrice(NumberFormat fn, Float price, String currency) {
        fn.setCurrency(Currency.getInstance(currency != null ? currency : "USD"));

        return price != null ? fn.format(price) : null;
    }

    /**
     * Builds the headline for an alert from two optional parts, the time since its last event and
     * the clock time it was updated, then chooses a campaign-specific string that fits which parts
     * exist. The campaign must be non-null for the switch.
     */
    public static String getZingerMessage(Resources res, Alert alert) {
        String timeExpired = null;
        if (alert.getTimeOfLastEvent() != null) {
            Date eventTime = alert.getTimeOfLastEvent();
            long diffTime = TimeUtils.now().getTime() - eventTime.getTime();
            // A negative difference, from an event time in the future, also lands here and reads
            // as one second.
            if (diffTime < 1000) {
                timeExpired = res.getQuantityString(R.plurals.seconds, 1, 1);
            } else if (diffTime < 60000) {
                // Each bucket divides by its own unit through TimeUtils.divide. Example: 90,000 ms
                // falls below 3,600,000 and is divided by 60,000 for the minutes plural.
                int units = TimeUtils.divide(diffTime, 1000L);
                timeExpired = res.getQuantityString(R.plurals.seconds, units, units);
            } else if (diffTime < 3600000) {
                int units = TimeUtils.divide(diffTime, 60000L);
                timeExpired = res.getQuantityString(R.plurals.minutes, units, units);
            } else if (diffTime < 86400000) {
                int units = TimeUtils.divide(diffTime, 3600000L);
                timeExpired = res.getQuantityString(R.plurals.hours, units, units);
            } else if (diffTime < 604800000) {
                int units = TimeUtils.divide(diffTime, 86400000L);
                timeExpired = res.getQuantityString(R.plurals.days, units, units);
            } else if (diffTime < 2419200000L) {
                int units = TimeUtils.divide(diffTime, 604800000L);
                timeExpired = res.getQuantityString(R.plurals.weeks, units, units);
            } else if (diffTime < 29030400000L) {
                int units = TimeUtils.divide(diffTime, 2419200000L);
                timeExpired = res.getQuantityString(R.plurals.months, units, units);
            } else {
                int units = TimeUtils.divide(diffTime, 29030400000L);
                timeExpired = res.getQuantityString(R.plurals.years, units, units);
            }
        }

        String timeWentLive = null;
        if (alert.getTimeUpdated() != null) {
            // Short time-of-day style in the default locale, so the update time shows only a clock
            // time, without the date.
            DateFormat simpleDate = DateFormat.getTimeInstance(DateFormat.SHORT);
            timeWentLive = simpleDate.format(alert.getTimeUpdated());
        }
        String zinger;
        switch (alert.getCampaign()) {
            case "now-in-stock":
                // With a duration and a time, the full text is used. With only a time, the shorter
                // text is used. In any other case, including a duration without a time, the text
                // without a time of day is used.
                if (timeExpired != null && timeWentLive != null) {
                    zinger = res.getString(R.string.zinger_now_in_stock_with_duration, alert.getRetailerName(),
                            timeExpired, timeWentLive);
                } else if (timeExpired == null && timeWentLive != null) {
                    zinger = res.getString(R.string.zinger_now_in_stock, alert.getRetailerName(), timeWentLive);
                } else {
                    zinger = res.getString(R.string.zinger_now_in_stock_no_time_of_day, alert.getRetailerName());
                }
                break;
            case "lowest-spike":
            case "retailer-spike":
                zinger = res.getString(R.string.zinger_retailer_spike, alert.getRetailerName(),
                        alert.getRetailerCompareName());
                break;
            case "retailer-drop":
                if (timeExpired != null) {
                    zinger = res.getString(R.string.zinger_retailer_drop_with_duration, alert.getRetailerName(),
                            timeExpired);
                } else {
                    zinger = res.getString(R.string.zinger_retailer_drop, alert.getRetailerName());
                }
                break;
            case "lowest-drop":
                if (timeExpired != null) {
                    zinger = res.getString(R.string.zinger_lowest_drop_with_duration, alert.getRetailerName(),
                            timeExpired);
                } else {
                    zinger = res.getString(R.string.zinger_lowest_drop, alert.getRetailerName());
                }
                break;
            case "related-deal":
                zinger = res.getString(R.string.zinger_related_deal, alert.getRetailerName());
                break;
            case "search-alert":
                // Uses the opposite of selectAlerts' keep test: an alert counts as expired only
                // when its expiry is strictly before now.
                boolean isExpired = alert.getTimeExpired() != null
                        && alert.getTimeExpired().getTime() < TimeUtils.now().getTime();
                if (isExpired) {
                    if (alert.getRetailerName() != null) {
                        zinger = res.getString(R.string.zinger_search_alert_expired_with_retailer,
                                alert.getRetailerName());
                    } else {
                        zinger = res.getString(R.string.zinger_search_alert_expired);
                    }
                } else if (alert.getRetailerName() != null) {
                    zinger = res.getString(R.string.zinger_search_alert_with_retailer, alert.getRetailerName());
                } else {
                    zinger = res.getString(R.string.zinger_search_alert);
                }
                break;
            default:
                zinger = res.getString(R.string.campaign_not_recognized);
                break;
        }
        return zinger;
    }

    /**
     * "product" and "search" count as products, the barcode formats listed count as non-products,
     * and any other value counts as a product. A null type throws in the switch; buildEntries
     * defaults the type to "product", so it never passes null.
     */
    public static boolean isProductType(String type) {
        switch (type) {
            case "product":
            case "search":
                return true;
            case "unknown":
            case "upc-a":
            case "upc-e":
            case "ean-13":
            case "ean-8":
            case "qrcode":
            case "code128":
            case "code39":
            case "code93":
            case "codabar":
            case "datamatrix":
            case "itf":
            case "pdf417":
            case "aztec":
                return false;
        }
        return true;
    }

    public static Uri parseImageUri(String imageUrl) {
        try {
            // If already URL-safe, decoding does nothing
            imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
            // Paths outside the image host are resolved against it
            if (!imageUrl.contains("img.example")) {
                // Request the 500px wide variant
                imageUrl = "https://img.example/" + imageUrl + "?w=500";
            }
        } catch (Exception ex) {
            // Swallow ex, try as-is
        }
        return Uri.parse(imageUrl);
    }

    /**
     * Writes a folder map with the given name, marked not editable, with the same value put into
     * both timestamp fields, and passes yb.s_2.d as the second argument of the final write call.
     */
    public final void createFolder(String folderId, String folderName) {
        // Any failure is caught and handed to AppLogger.error rather than rethrown, so rebuildFolders
        // carries on either way.
        try {
            // Folder doesn't exist, create it
            Map<String, Object> folder = new HashMap<>();
            folder.put("name", folderName);
            folder.put("editable", false);
            folder.put("timeCreated", yb.k_2.b);
            folder.put("timeUpdated", yb.k_2.b);
            FirebaseFirestore.getInstance().a("users").n(FirebaseAuth.getInstance().a())
                    .d("folders").n(folderId).l(folder, yb.s_2.d);
        } catch (Exception ex) {
            logging.AppLogger.error(ex);
        }
    }

    /**
     * Chooses which folder a row belongs to. First, the alert campaign can map straight to a
     * special folder. Next, the item's folder references are matched against the view model's
     * folders. Then the currently selected folder is preferred, then the first user folder, then
     * the first match. Any case without a match ends at Watching. A non-null alert must have a
     * non-null campaign for the switch.
     */
    public AdInfo pickFolder(List<DocumentReference> folders, Alert alert) {
        // Handle special folders selection by Alert
        if (alert != null) {
            // "out-of-stock" also maps to the now-in-stock folder. Search alerts and unknown
            // campaigns fall through to the folder matching below.
            switch (alert.getCampaign()) {
                case "out-of-stock":
                case "now-in-stock":
                    return nowInStockFolder;
                case "retailer-drop":
                case "retailer-spike":
                case "lowest-drop":
                case "lowest-spike":
                    return priceDropsFolder;
                case "related-deal":
                    return relatedFolder;
            }
        }
        List<AdInfo> favorites = viewModel.favorites.folders.d();
        // Without item folders or known favorites folders there is nothing to match, so the row
        // goes to Watching.
        if (folders == null || folders.size() == 0 || favorites == null || favorites.size() == 0) {
            return watchingFolder;
        }
        // Collect the known folders the item is assigned to
        ArrayList<AdInfo> available = new ArrayList<>(folders.size());
        // Matches are gathered in the order of the item's references, and a null reference is
        // skipped. A favorites folder that appears twice with the same id is added twice.
        for (DocumentReference f : folders) {
            for (AdInfo d : favorites) {
                if (f != null && f.h().equals(d.id)) {
                    available.add(d);
                }
            }
        }
        if (available.size() == 0) {
            // return generic 'Watching' folder
            return watchingFolder;
        }
        if (available.size() == 1) {
            // One match makes the choice, so the selected folder and the user-folder test below
            // are not consulted.
            return available.get(0);
        }
        // Prefer the currently selected folder
        AdInfo preferredFolder = viewModel.favorites.selectedFolder.d();
        if (preferredFolder != null) {
            for (AdInfo d : available) {
                if (d.id.equals(preferredFolder.id)) {
                    return d;
                }
            }
        }
        // Pick first user folder
        for (AdInfo d : available) {
            // The favorites entry's tag must be a Folder here, otherwise the cast throws
            // ClassCastException. rebuildFolders puts Folder tags on the AdInfo entries it builds.
            if (((Folder) d.tag).isUserFolder()) {
                return d;
            }
        }
        // Pick first regular folder
        return available.get(0);
    }

    /**
     * Build in-memory folder list and categorized adapter rows.
     */
    public final void rebuildFolders() {
        // Build custom folder tree
        List<AdInfo> customFolders;
        // A null folders list gives an empty custom list and skips the block that creates missing
        // special folders.
        if (folders == null) {
            customFolders = new ArrayList<>(0);
        } else {
            customFolders = new ArrayList<>(folders.size());
            boolean hasScans = false;
            boolean hasPriceDrops = false;
            boolean hasNowInStock = false;
            boolean hasRelated = false;
            for (Folder folder : folders) {
                // The four special ids reuse the shared static AdInfo objects and only swap their
                // tag. Every other document gets a fresh AdInfo on each rebuild, with its title
                // taken from getNameOrDefault.
                switch (folder.documentId) {
                    case "scans":
                        // This should always be false, sanity check
                        folder.setEditable(false);
                        scansFolder.tag = folder;
                        customFolders.add(scansFolder);
                        hasScans = true;
                        break;
                    case "pricedrops":
                        priceDropsFolder.tag = folder;
                        customFolders.add(priceDropsFolder);
                        hasPriceDrops = true;
                        break;
                    case "nowinstock":
                        nowInStockFolder.tag = folder;
                        customFolders.add(nowInStockFolder);
                        hasNowInStock = true;
                        break;
                    case "related":
                        relatedFolder.tag = folder;
                        customFolders.add(relatedFolder);
                        hasRelated = true;
                        break;
                    default:
                        AdInfo mappedFolder = new AdInfo(folder.documentId);
                        mappedFolder.tag = folder;
                        mappedFolder.title = folder.getNameOrDefault();
                        // Smart folders get the search-folder icon and all other folders the plain
                        // folder icon.
                        mappedFolder.setImageResId(folder.isSmartFolder()
                                ? R.drawable.ic_folder_search_24px : R.drawable.ic_folder_24px);
                        customFolders.add(mappedFolder);
                        break;
                }
            }
            // Runs only on the first rebuild that has folders. Because createFolder catches its
            // own failures, a special folder whose write failed is not requested again on later
            // snapshots.
            if (!foldersInitialized) {
                if (!hasScans) {
                    createFolder("scans", activity.getString(R.string.scans));
                }
                if (!hasPriceDrops) {
                    createFolder("pricedrops", activity.getString(R.string.price_drops));
                }
                if (!hasNowInStock) {
                    createFolder("nowinstock", activity.getString(R.string.back_in_stock));
                }
                if (!hasRelated) {
                    createFolder("related", activity.getString(R.string.related_deals));
                }
            }
            foldersInitialized = true;
        }

        // Add favorites to the corresponding folders
        List<ChainedAdInfo> favorites = buildEntries(savedItems, 0.0f, true);

        // Build category index
        Map<String, List<ChainedAdInfo>> byFolderId = new HashMap<>();
        // Assign favorites to watchingFolder
        byFolderId.put((String) watchingFolder.id, new ArrayList<>());
        // Assign favorites to priceDropsFolder
        byFolderId.put((String) priceDropsFolder.id, new ArrayList<>());
        // Assign favorites to nowInStockFolder
        byFolderId.put((String) nowInStockFolder.id, new ArrayList<>());
        // Assign favorites with related products to relatedFolder
        byFolderId.put((String) relatedFolder.id, new ArrayList<>());
        // Assign favorites to each custom list
        for (AdInfo f : customFolders) {
            // Special folders in customFolders already have keys from the lines above, so their
            // entry is replaced with another empty list, which does no harm because nothing has
            // been added yet.
            byFolderId.put((String) f.id, new ArrayList<>());
        }
        // Keeps, for each regular folder id, the newest item timeUpdated in milliseconds; the
        // folder sort below uses this value.
        HashMap<String, Long> timeUpdatedByFolderId = new HashMap<>();

        // Index the favorites folder contents
        for (ChainedAdInfo favorite : favorites) {
            // buildEntries stores the SavedItem in tag, so this skip applies only to rows whose
            // tag is something else.
            if (!(favorite.tag instanceof SavedItem)) {
                continue;
            }
            // Each remaining row goes into the Watching list first, so the size of that list is
            // the count of all saved rows.
            SavedItem item = (SavedItem) favorite.tag;

            // Add to special folder 'Watching'
            byFolderId.get(watchingFolder.id).add(favorite);

            // Folder assigned (single, special options)
            if (favorite.child != null) {
                // child was chosen by pickFolder. Only the three alert-driven special folders are
                // filled from it here; a child that is Watching or a regular folder is not added
                // here.
                if (priceDropsFolder.id.equals(favorite.child.id)
                        || nowInStockFolder.id.equals(favorite.child.id)
                        || relatedFolder.id.equals(favorite.child.id)) {
                    byFolderId.get(favorite.child.id).add(favorite);
                }
            }

            // Folder assigned (multiple, as string values)
            List<DocumentReference> itemFolders = item.getFolders();
            // A reference whose id is not in customFolders still gets a list, so itemsByFolder can
            // hold ids that never show up in folderList. "scans" is not in the skip test, so scan
            // rows reach it through this path.
            if (itemFolders != null && itemFolders.size() > 0) {
                for (DocumentReference fid : itemFolders) {
                    String folderId = fid.h();
                    if (priceDropsFolder.id.equals(folderId)
                            || nowInStockFolder.id.equals(folderId)
                            || relatedFolder.id.equals(folderId)) {
                        // Except special folder options - already assigned
                        continue;
                    }
                    List<ChainedAdInfo> folderItems = byFolderId.get(folderId);
                    if (folderItems == null) {
                        folderItems = new ArrayList<>();
                        byFolderId.put(folderId, folderItems);
                    }
                    // Add to a regular folder
                    folderItems.add(favorite);
                    // Track the folder's latest item update time
                    if (item.getTimeUpdated() != null) {
                        Long lastUpdated = timeUpdatedByFolderId.get(folderId);
                        // A larger timestamp replaces the stored one, so after the loop each
                        // folder holds its newest item update.
                        if (lastUpdated == null || (lastUpdated < item.getTimeUpdated().getTime())) {
                            timeUpdatedByFolderId.put(folderId, item.getTimeUpdated().getTime());
                        }
                    }
                }
            }
        }

        // Update 'View Everything' item (special case)
        FolderListAdapter.showEverythingItem.rank = byFolderId.get(watchingFolder.id).size();

        // Build folder list, sort folders by "last updated"
        TreeMap<String, AdInfo> sortedFolders = new TreeMap<>();
        // Gives each folder its row count as rank and a sort key: newest update first, then
        // lowercase title, with non-empty special folders ahead of the rest.
        for (AdInfo f : customFolders) {
            List<ChainedAdInfo> folderItems = byFolderId.get(f.id);
            // Calculate and assign folder rank (size)
            int rank = 0;
            if (folderItems != null) {
                rank = folderItems.size();
            }
            f.rank = rank;

            // Folders without any dated item get 0, which makes their key the largest possible, so
            // they sort after every folder with a date.
            Long timeUpdated = timeUpdatedByFolderId.get(f.id);
            if (timeUpdated == null) {
                timeUpdated = 0L;
            }
            // Invert the timestamp for a descending order
            String sortOrder = (Long.MAX_VALUE - timeUpdated) + f.title.toLowerCase();

            // Long.MAX_VALUE minus a millisecond timestamp stays 19 digits for any realistic time,
            // so comparing the strings gives newest first. Example: 2000 gives a key ending 3807,
            // which sorts before 1000's key ending 4807. Every such key starts with '9', so the
            // "01-" to "04-" prefixes put the special folders first.
            switch ((String) f.id) {
                case "scans":
                    // The continue applies to the for loop, so an empty special folder is given a
                    // rank but never goes into sortedFolders or folderList.
                    if (rank == 0) {
                        // don't show empty special folder
                        continue;
                    }
                    // prepend folder order to make ("scans", "pricedrops", -etc-)
                    sortOrder = "01-" + sortOrder;
                    break;
                case "pricedrops":
                    if (rank == 0) {
                        // don't show empty special folder
                        continue;
                    }
                    sortOrder = "02-" + sortOrder;
                    break;
                case "nowinstock":
                    if (rank == 0) {
                        // don't show empty special folder
                        continue;
                    }
                    sortOrder = "03-" + sortOrder;
                    // falls through
                case "related":
                    if (rank == 0) {
                        // don't show empty special folder
                        continue;
                    }
                    sortOrder = "04-" + sortOrder;
                    break;
            }

            // A regular folder whose update time and lowercase title match a folder put earlier
            // replaces it in the TreeMap, so only the later of the two is listed.
            sortedFolders.put(sortOrder, f);
        }

        // Build category index so that we can look up folder's content later
        itemsByFolder = byFolderId;

        // Populate folder list
        folderList = new ArrayList<AdInfo>(sortedFolders.values());
    }

    /**
     * Removes and re-registers three listeners, in the order user document, folders and saved
     * items, then calls loadSamples. Calling it again replaces the handles rather than adding
     * more. When the user id is null, each old listener is still removed but no new one is
     * registered.
     */
    public void attachListeners() {
        // Remove user listener
        if (userListener != null) {
            userListener.remove();
        }
        // Attach user listener
        String userId = FirebaseAuth.getInstance().a();
        if (userId != null) {
            DocumentReference userPath = FirebaseFirestore.getInstance().a("users").n(userId);
            userListener = userPath.a(activity, (value, error) -> {
                // The user's chosen order (settings.sortWatchlist) re-sorts the entries shown.
                String sortOrder = value != null ? value.p("settings.sortWatchlist", String.class) : null;
                // A missing value or one equal to the current sort order does nothing, so repeated
                // snapshots of the user document do not trigger a rebuild.
                if (sortOrder != null && !sortOrder.equals(viewModel.savedItems.sortOrder.d())) {
                    // This runs before rebuildFolders, and buildEntries reads the sort order
                    // through sortOrder.d() both to pick the displayed date and to sort the rows.
                    viewModel.savedItems.sortOrder.j(sortOrder);
                    rebuildFolders();
                    // Built with the same 0 argument as the constructor's selected-folder observer
                    // and called with the current selection, so the rows for the open folder are
                    // refreshed after the re-sort.
                    new SourceObserver(this, 0).onChanged(viewModel.favorites.selectedFolder.d());
                }
            });
        }

        // Remove folders listener
        if (foldersListener != null) {
            foldersListener.remove();
        }
        // Attach folders listener
        String folderId = FirebaseAuth.getInstance().a();
        if (folderId != null) {
            Query folderQuery = FirebaseFirestore.getInstance().a("users").n(folderId).d("folders").d(1000L);
            foldersListener = folderQuery.a(activity, (value, error) -> {
                // A null snapshot, as sent with an error, returns without touching any state.
                if (value == null) {
                    return;
                }
                // Rebuild folders: each time a folder is added, removed, or modified
                new TaskRunnable(this, value).run();
            });
        }

        // Remove saved listener
        if (savedListener != null) {
            savedListener.remove();
        }
        // Attach saved listener for new snapshots
        String uid = FirebaseAuth.getInstance().a();
        if (uid != null) {
            // "users/{userId}/saved"
            Query query = FirestoreCollections
                    .collection("users", uid, "saved")
                    // Load the most recently saved items first
                    .e("timeUpdated", Query.Direction.DESCENDING)
                    .d(1000L);
            // Register listener for real time updates
            savedListener = query.a(activity, (value, error) -> {
                // The 0 passed to SnapshotTask marks saved items, and loadSamples passes 1 for the
                // sample snapshots.
                if (value == null) {
                    return;
                }
                // Set saved items as data source, rebuild folders: each time a saved item is
                // added, removed, or modified
                new SnapshotTask(this, value, 0).run();
            });
        }

        // Attach samples listener
        loadSamples();
    }

    public final void loadSamples() {
        // This returns before the old samples listener is removed, so a listener attached earlier
        // stays registered in the tab bar layout.
        String navType = ConfigPreferences.getNavigation(activity);
        if ("tabbar".equals(navType) && !FirebaseRemoteConfig.getInstance().c("force_samples")) {
            // Samples are hidden in the tab bar layout unless forced by Remote Config
            return;
        }
        // Remove samples listener
        if (samplesListener != null) {
            samplesListener.remove();
        }
        // Attach samples listener for new snapshots
        String uid = "(samples)";
        // "users/(samples)/en-us"
        String locale = "en-us";
        // The samples query uses a fixed locale and a limit of 100, below the 1000 used for the
        // user's own items.
        Query query = FirestoreCollections.collection("users", uid, locale)
                // Load the most recently saved items first
                .e("timeUpdated", Query.Direction.DESCENDING)
                .d(100L);
        AdInfo category = viewModel.profile.category.d();
        String categoryId = category == null ? null : (String) category.id;
        // Only an id containing "/" adds a category filter, so a top-level id such as "categories"
        // loads samples from every category.
        if (categoryId != null && categoryId.contains("/")) {
            DocumentReference categoryRef = FirebaseFirestore.getInstance().b(categoryId);
            // Adds a filter built from yb.j_2.a("categories") with ARRAY_CONTAINS against the
            // selected category's reference.
            query = query.k(yb.j_2.a("categories"),
                    ac.m_2.a_2.ARRAY_CONTAINS, categoryRef);
        }
        samplesListener = query.a(activity, (value, error) -> {
            if (value == null) {
                return;
            }
            new SnapshotTask(this, value, 1).run();
        });
    }

    /**
     * Turns each SavedItem into a ChainedAdInfo row, with texts, icons, dates, alert details and a
     * child folder or category. It keeps the rows the filter at the end allows and sorts them by
     * the view model's sort order. isFavorites picks between folder assignment through pickFolder
     * and assignment to a category derived from the selected category.
     */
    public final List<ChainedAdInfo> buildEntries(List<SavedItem> sourceArr, float minWinRate, boolean isFavorites) {
        if (sourceArr == null) {
            return new ArrayList<>(0);
        }
        // Convert SavedItems into ChainedAdInfo (UI bindings)
        ArrayList<ChainedAdInfo> output = new ArrayList<>(sourceArr.size());
        for (SavedItem item : sourceArr) {
            // The row id is the item's document id, and the item stays reachable through tag for
            // rebuildFolders and callers.
            ChainedAdInfo chain = new ChainedAdInfo(item.documentId);
            // A null type becomes "product", so isProductType and the non-product switch below
            // never see null.
            chain.type = item.getType() != null ? item.getType() : "product";
            // Keep original reference to SavedItem in generic 'item' field
            chain.tag = item;
            // Stores a sort title in mediaType. A title starting with a to z is lowercased. Any
            // other title is lowercased and prefixed with "~". An empty or null title becomes "~".
            // Examples: "Zebra" gives "zebra", "3D Printer" gives "~3d printer".
            String sortTitle = "~";
            if (!TextUtils.isEmpty(item.getTitle())) {
                String lowerTitle = item.getTitle().toLowerCase();
                char ch = lowerTitle.charAt(0);
                // '~' character sorts after 'z'
                sortTitle = ch >= 'a' && ch <= 'z' ? lowerTitle : "~" + lowerTitle;
            }
            chain.mediaType = sortTitle;
            // Product rows get alert-driven texts and a folder. Non-product rows, such as scanned
            // codes, get a format line and icons picked by barcode format and value type.
            if (isProductType(chain.type)) {
                // Use product name, fall back to the barcode
                if (item.getTitle() != null) {
                    chain.body = item.getTitle();
                } else {
                    // With no title, the barcode's string form is shown, or a "missing" text when
                    // there is no barcode either.
                    chain.body = item.getBarcode() != null ? item.getBarcode().toString() : activity.getString(R.string.barcode_missing);
                }

                // Update time / time created
                if ("recently_added".equals(viewModel.savedItems.sortOrder.d()) && item.getTimeCreated() != null) {
                    chain.expiration = item.getTimeCreated();
                } else {
                    // Otherwise show timeUpdated
                    chain.expiration = item.getTimeUpdated();
                }

                // Add waveform icon
                chain.setImageResId(R.drawable.ic_waveform_24px);

                String imageUrl = null;
                if (item.getImage() != null) {
                    imageUrl = item.getImage().getUrl();
                }

                // Image rows use the product image. A row without an image gets the barcode icon,
                // except search rows, which get no icon.
                if (imageUrl != null) {
                    // Use the product image
                    Uri imageUri = parseImageUri(imageUrl);
                    chain.icon = new VariantValue(imageUri);
                } else if (!"search".equals(item.getType())) {
                    // Add UPC barcode icon
                    chain.setIconResId(R.drawable.ic_upc);
                }

                // Get the best alert
                List<Alert> alerts = selectAlerts(item);
                // Favorites take the best of the filtered alerts. Other lists take the best of the
                // raw alerts, which may include expired ones.
                Alert alert = bestAlert(isFavorites ? alerts : item.getAlerts());

                // Number of selected alerts
                chain.rank = alerts.size();
                chain.score = 0;

                if (isFavorites) {
                    // Assign a folder using alert rules and the item's folders
                    chain.child = pickFolder(item.getFolders(), alert);
                } else {
                    // Display first category that starts with matching prefix
                    if (item.getCategories() != null && item.getCategories().size() != 0) {
                        // The prefix is the selected category id, or "categories" when none is
                        // selected. The first category that starts with it and does not contain
                        // "undefined" is used.
                        String rootProductId = "categories";
                        if (viewModel.profile.category.d() != null) {
                            rootProductId = (String) viewModel.profile.category.d().id;
                        }
                        String productCategoryId = null;
                        for (DocumentReference categoryRef : item.getCategories()) {
                            String categoryId = categoryRef.j();
                            if (categoryId.startsWith(rootProductId) && !categoryId.contains("undefined")) {
                                productCategoryId = categoryId;
                                break;
                            }
                        }
                        if (productCategoryId != null) {
                            // start from 1, never return top category
                            int levels = categoryDepth + 1;
                            int pathLen = countCategoryLevels(productCategoryId);
                            // Build reference to the product category
                            DocumentReference categoryRef = FirebaseFirestore.getInstance().b(productCategoryId);
                            // Navigate up to the target product category level
                            while (pathLen > levels) {
                                categoryRef = categoryRef.i().o();
                                pathLen--;
                            }
                            logging.AppLogger.tree.verbose("toSaves: category level:%s", categoryRef.j());
                            // This AdInfo has no tag, so the Folder read below is null and the
                            // alert flags keep their default of true.
                            AdInfo childItem = new AdInfo(categoryRef.j());
                            childItem.title = categoryName(categoryRef);
                            childItem.setImageResId(R.drawable.ic_folder_category_24px);
                            chain.child = childItem;
                        } else {
                            // Assign to "Watching" by default
                            chain.child = watchingFolder;
                        }
                    } else {
                        // Assign to "Watching" by default
                        chain.child = watchingFolder;
                    }
                }
                // Rows in a real folder take their alert flags from the folder's settings. Rows in
                // Watching take them from the item's own mute fields.
                if (chain.child != watchingFolder) {
                    // The child's tag must be a Folder or null, otherwise the cast throws
                    // ClassCastException.
                    Folder folder = (Folder) chain.child.tag;
                    boolean emailAlerts = true;
                    boolean pushAlerts = true;
                    if (folder != null) {
                        if (folder.getAlerts() != null && folder.getAlerts().getEmail() != null) {
                            emailAlerts = folder.getAlerts().getEmail();
                        }
                        if (folder.getAlerts() != null && folder.getAlerts().getPush() != null) {
                            pushAlerts = folder.getAlerts().getPush();
                        }
                    }
                    chain.title = activity.getString(R.string.is_watching_for_price_drops);
                    if (!emailAlerts && !pushAlerts) {
                        chain.title = activity.getString(R.string.is_watching_with_alerts_disabled);
                    }
                } else {
                    boolean emailAlerts = true;
                    boolean pushAlerts = true;
                    // Mute turns both channels off, then muteEmail and mutePush each override
                    // their own channel. Example: mute true with muteEmail false leaves email on
                    // and push off, so the normal title is shown.
                    if (item.getMute() != null && item.getMute()) {
                        emailAlerts = false;
                        pushAlerts = false;
                    }
                    if (item.getMuteEmail() != null) {
                        emailAlerts = !item.getMuteEmail();
                    }
                    if (item.getMutePush() != null) {
                        pushAlerts = !item.getMutePush();
                    }
                    chain.title = activity.getString(R.string.for_the_next_price_drop);
                    if (!emailAlerts && !pushAlerts) {
                        chain.title = activity.getString(R.string.with_alerts_disabled);
                    }
                }
                // When there is an alert, its headline and details replace the title and body set
                // above, and the score, grade, retailer, promo code and images come from the
                // alert.
                if (alert != null) {
                    Resources res = activity.getResources();
                    // Alert title = zinger text
                    chain.title = getZingerMessage(res, alert);
                    // Alert body = campaign details
                    chain.body = getCampaignDetails(res, item, alert);
                    // Grade quality
                    chain.score = alert.getGradeQuality();
                    // Grade string
                    String grade = alert.getGradeString();
                    if (grade != null) {
                        chain.store = grade;
                    } else {
                        chain.store = null;
                    }
                    // Retailer name
                    chain.callToAction = alert.getRetailerName();
                    // Price drop promo code
                    chain.source = alert.getPromoCode();
                    // Alert image, dark variant when in dark mode
                    String retailerUrl = ViewUtils.isDarkMode(activity)
                            ? alert.getImageDarkUrl() : alert.getImageUrl();
                    if (retailerUrl == null) {
                        retailerUrl = alert.getImageUrl();
                    }
                    if (retailerUrl != null) {
                        chain.setLogoUri(parseImageUri(retailerUrl));
                    }
                    // Retailer image sent in alert
                    if (alert.getRetailerImage() != null) {
                        chain.setImageUri(parseImageUri(alert.getRetailerImage()));
                    } else {
                        chain.setImageUri(null);
                    }
                    // Save/vote status for the 'Like' menu
                    chain.extras = new RequestKey();
                    if (item.getSocial() != null) {
                        // like status
                        chain.extras.flag = item.getSocial().getLike();
                        // flag status
                        chain.extras.label = item.getSocial().getFlag();
                        // saves (likes included)
                        chain.extras.major = item.getSocial().getLikes()
                                + item.getSocial().getSaves();
                        // dislikes
                        chain.extras.minor = item.getSocial().getDislikes();
                    }
                }
            } else {
                // Non-product
                chain.child = pickFolder(item.getFolders(), null);
                // String.format writes a null format or value type as the text "null".
                chain.title = String.format("%s ・ %s", item.getFormat(), item.getValueType());
                // Use price and title when present, otherwise the raw value
                if (item.getPrice() != null && item.getTitle() != null) {
                    // The explicit USD default matches the one formatPrice applies.
                    String fmt = item.getCurrency();
                    if (fmt == null) {
                        fmt = "USD";
                    }
                    chain.body = String.format("%s for %s",
                            formatPrice(currencyFormat, item.getPrice(), fmt), item.getTitle());
                } else {
                    if (item.getTitle() != null) {
                        chain.body = item.getTitle();
                    } else {
                        chain.body = item.getRawValue();
                    }
                }
                // Update time / time created
                if ("recently_added".equals(viewModel.savedItems.sortOrder.d()) && item.getTimeCreated() != null) {
                    chain.expiration = item.getTimeCreated();
                } else {
                    // Otherwise show timeUpdated
                    chain.expiration = item.getTimeUpdated();
                }
                // The type is non-null here because null types were turned into "product" and sent
                // to the other branch. Unlisted formats get the linear-barcode icon.
                switch (item.getType()) {
                    case "ean-8":
                    case "ean-13":
                    case "upc-a":
                    case "upc-e":
                        chain.setIconResId(R.drawable.ic_upc);
                        break;
                    case "qrcode":
                        chain.setIconResId(R.drawable.ic_qr_code_2_24px);
                        break;
                    case "aztec":
                        chain.setIconResId(R.drawable.ic_aztec);
                        break;
                    case "datamatrix":
                        chain.setIconResId(R.drawable.ic_data_matrix);
                        break;
                    case "pdf417":
                        chain.setIconResId(R.drawable.ic_pdf_417);
                        break;
                    default:
                        // Linear format barcode
                        chain.setIconResId(R.drawable.ic_code_128);
                        break;
                }
                // A null value type throws NullPointerException in this switch. Unlisted value
                // types get the blank viewfinder image.
                switch (item.getValueType()) {
                    case "SMS":
                        chain.setImageResId(R.drawable.ic_viewfinder_sms_24px);
                        break;
                    case "Phone":
                        chain.setImageResId(R.drawable.ic_viewfinder_phone_24px);
                        break;
                    case "Email":
                        chain.setImageResId(R.drawable.ic_viewfinder_email_24px);
                        break;
                    case "Driver License":
                        chain.setImageResId(R.drawable.ic_viewfinder_drivers_license_24px);
                        break;
                    case "URL":
                        chain.setImageResId(R.drawable.ic_viewfinder_url_24px);
                        break;
                    case "WiFi":
                        chain.setImageResId(R.drawable.ic_viewfinder_wifi_24px);
                        break;
                    case "Calendar Event":
                        chain.setImageResId(R.drawable.ic_viewfinder_calendar_24px);
                        break;
                    case "Contact":
                        chain.setImageResId(R.drawable.ic_viewfinder_contact_24px);
                        break;
                    case "Geo":
                        chain.setImageResId(R.drawable.ic_viewfinder_geo_24px);
                        break;
                    default:
                        chain.setImageResId(R.drawable.ic_viewfinder_blank_24px);
                        break;
                }
            }
            // Favorites keep every row whose score is not below minWinRate. Other lists also drop
            // rows whose child is Watching, so a product with no matching category is left out.
            if ((isFavorites || chain.child != watchingFolder) && !(chain.score < minWinRate)) {
                output.add(chain);
            }
        }
        // Sort items
        String sort = viewModel.savedItems.sortOrder.d();
        // A null sort order is treated as "recently_changed", which leaves the rows in input
        // order.
        if (sort == null) {
            sort = "recently_changed";
        }
        // Each named order hands the list to its comparator. The default case leaves any other
        // value unsorted.
        switch (sort) {
            case "product_title":
                Collections.sort(output, KeyComparator.BY_NAME);
                break;
            case "recently_added":
                Date minDate = new Date(0);
                Date maxDate = new Date(Integer.MAX_VALUE);
                Collections.sort(output, new DateOrderComparator(minDate, maxDate));
                break;
            case "highest_grade":
                Collections.sort(output, SortOrderComparator.BY_PRICE);
                break;
            case "most_popular":
                Collections.sort(output, RankComparator.BY_RANK);
                break;
            default:
                // No action for "recently_changed", keeps the query order
                break;
        }
        return output;
    }
}
