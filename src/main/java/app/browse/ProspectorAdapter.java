package app.browse;

import app.listeners.ActionClickListener;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.TaskCallback;
import app.listeners.TaskRunnable;

import analytics.AnalyticsTracker;

import app.auth.ConfigPreferences;
import app.auth.LocationHelper;
import app.auth.PageLookupTask;
import app.auth.ThumbnailHelper;
import app.auth.UrlRetailerResolver;
import app.auth.UtmTracker;
import app.auth.ViewUtils;

import app.ui.binding.LocalRetailerBinding;
import app.ui.binding.MessageItemBinding;
import app.ui.binding.PanelBinding;
import app.ui.binding.ProspectorOfferBinding;
import app.ui.binding.TitleSubtitleBinding;

import app.ui.items.BannerHolder;
import app.ui.items.ButtonHolder;
import app.ui.items.FilterHeaderHolder;
import app.ui.items.FilterRowHolder;
import app.ui.items.FrameViewHolder;
import app.ui.items.ImageLoadCallback;
import app.ui.items.ItemClickListener;
import app.ui.items.OfferRowHolder;
import app.ui.items.OnlineOfferHolder;
import app.ui.items.RetailerAlertsViewHolder;
import app.ui.items.SavedItemHolder;
import app.ui.items.ToggleCheckedListener;

import app.viewmodel.ComparisonViewModel;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;
import ads.model.VariantValue;

import constraints.TaggedHolder;

import com.zalvaza.tordera.views.TextDrawable;
import app.ui.binding.WebViewBinding;
import layouts.LayoutBinding;
import sticky.StickyHeaderAdapter;
import util.DateUtils;
import views.ViewFinder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.f1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.Annotation;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.prospector.ReportComparison;
import com.zalvaza.tordera.prospector.ReportComparisonItem;
import com.zalvaza.tordera.prospector.Request;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ProspectorAdapter extends StickyHeaderAdapter
{
/**
 * Static and shared by every adapter instance. rebuildList reads it and beginExpedition replaces
 * it. The initial random id has no entry in comparisons, so a rebuild before any expedition finds
 * a null comparison and shows the refreshing state.
 */
public static String expeditionId = UUID.randomUUID().toString();
/**
 * Maps a search key (the barcode as text, or else the URL) to its expedition id, so searching the
 * same barcode again reuses the existing expedition instead of starting a new one.
 */
public static final Map<String, String> expeditionIds = new HashMap<String, String>();
/**
 * Holds the comparison for each expedition id. beginExpedition stores null for a brand-new
 * expedition, and rebuildList treats null as a search still in progress.
 */
public static final Map<String, ReportComparison> comparisons = new HashMap<>();
/**
 * Keyed by retailer. loadRetailerLogo puts null here before its lookup, so containsKey is true
 * from then on and the lookup is issued at most once per retailer per process.
 */
public static final Map<String, String> logoUrls = new HashMap<>();
public static final Map<String, String> titleOverrides = new HashMap<>();
/**
 * Read by tryOpenStarterUrl to pick the visible retailer with the highest value, and by
 * showCpcSnackbar; loadRetailerLogo reserves the key with null first.
 */
public static final Map<String, Double> cpcs = new HashMap<>();
/**
 * The text shown next to the retailer key in the CPC snackbar; it is reserved with null by
 * loadRetailerLogo together with the CPC entry.
 */
public static final Map<String, String> priceLabels = new HashMap<>();
/** The same caches under the names the retailer-document callbacks use. */
public static final Map<String, String> retailerLogos = logoUrls;
/**
 * These aliases are the very same map objects as the fields above, so a write through either name
 * is seen through the other.
 */
public static final Map<String, String> retailerNames = titleOverrides;
public static final Map<String, Double> retailerCpcRates = cpcs;
public static final Map<String, String> retailerCpcNetworks = priceLabels;
/**
 * URLs of map images that have already been prefetched; rebuildList only ever stores true, so only
 * the presence of a key matters.
 */
public static final Map<String, Boolean> loadedMapUrls = new HashMap<>();

/**
 * Per retailer key: TRUE or FALSE once known, and null while the lookup started by lookupRetailer
 * is pending. It is static, so the answers outlive this adapter.
 */
public static Map<String, Boolean> retailerAvailability = new HashMap<>();

public ComparisonViewModel viewModel;

public FragmentActivity activity;
public Fragment fragment;
/** The comparison screen and its activity under the names the page-lookup callback uses. */
public app.ui.ProspectorFragment host;
public Context context;

/**
 * The list currently shown. rebuildList replaces it with a new list instead of editing it, which
 * lets DiffCallback compare the old list against the new one.
 */
public List<Row> rows = new ArrayList<>(0);
/**
 * Header rows in the order their sections appear. sectionIndex of a row indexes into this list
 * when the sticky header is bound, so it must be filled in step with the headers added to the
 * rows.
 */
public List<Row> headerRows = new ArrayList<>(3);
public List<Alert> alerts;

//===========================================================================================
//
//      INIT
//
//===========================================================================================

public boolean paused = false;
/**
 * Once set, tryOpenStarterUrl returns at once for the rest of this adapter's life, so the
 * auto-open happens at most once.
 */
public boolean starterOpened = false;
/**
 * Grows by 0.0000001 for each retailer and seller row that buildOfferRow prices and is never
 * reset, so later rows get slightly larger sort values than earlier rows with the same price.
 */
public double tieBreaker = .0000001;
public SavedItem savedItem;
/**
 * Retailer key to that retailer's offers, with at most one offer per condition as kept by
 * addOffer. loadOffersFromFirestore swaps in an empty map before each query, and getFirestoreRows
 * only reads the first offer of each list.
 */
public HashMap<String, List<Offer>> offersByRetailer = new HashMap<String, List<Offer>>();

/**
 * Set once at construction. tryOpenStarterUrl uses it to wait 3000 ms before acting on a report
 * that has not reached 100 percent.
 */
public long lastRefreshMillis = DateUtils.now().getTime();

/**
 * The fragment must be an app.ui.ProspectorFragment, or the cast below throws ClassCastException.
 * It must also already have an activity and a view, since requireActivity and
 * getViewLifecycleOwner both throw IllegalStateException otherwise.
 */
public ProspectorAdapter(Fragment f)
{
fragment = f;
host = (app.ui.ProspectorFragment) f;

activity = fragment.requireActivity();
context = activity;
viewModel = (ComparisonViewModel) f1_2.a(activity, ComparisonViewModel.class);
// The saved item and its alerts are captured once here; rebuildList, the alert binding and
// tryOpenStarterUrl use these captured values afterwards.
savedItem = viewModel.savedItems.d.d();
alerts = SavedItemsManager.selectAlerts(savedItem);
Alert alert = SavedItemsManager.bestAlert(alerts);
String url = viewModel.search.a.d();

// The view lifecycle owner ties the three observers below to the fragment's view rather than to
// the fragment itself.
LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();

// The integer passed to ProspectorObserver selects which event it handles; selector 3 is used
// separately by loadOffersFromFirestore for the Firestore offers query.
viewModel.report.a.e(lifecycleOwner, new ProspectorObserver(this, 0)); //PROGRESS
viewModel.report.c.e(lifecycleOwner, new ProspectorObserver(this, 1)); //RETAILER
viewModel.search.c.e(lifecycleOwner, new ProspectorObserver(this, 2)); //BROWSER

// If there is a SavedItem, pull in the data for that product.
if (savedItem != null)
    {
    // beginExpedition may itself call loadOffersFromFirestore for a reused expedition. The call
    // right after it then replaces offersByRetailer again, this time using the saved item's
    // document id.
    beginExpedition(savedItem.getBarcode(), null);
    loadOffersFromFirestore(savedItem.documentId);
    }
// Otherwise, if a url was passed in, handle it like a browsed page.
else if (url != null)
    handleBrowserUrl(url);

// When there is neither a saved item nor a URL, nothing is started, and the list stays empty until
// something calls rebuildList.
AnalyticsTracker tracker = new AnalyticsTracker(activity);
String retailer = null;

// If we arrived via an alert, log the alert link views and a VIEW_ITEM event
if (alert != null)
    {
    // The retailer stays null when the alert names none; the three tracker calls below still run
    // with a null retailer.
    if (alert.getRetailer() != null)
        retailer = alert.getRetailer().h();

    tracker.logViewOfferLink(retailer,
                "tordera", UtmTracker.getUtmMedium(), UtmTracker.getUtmCampaign());

    tracker.logViewAlertLink(retailer,
                "tordera", UtmTracker.getUtmMedium(), UtmTracker.getUtmCampaign());

    // The second argument to logViewItem is 2 when the alert carries an offer and 3 otherwise.
    if (alert.getOffer() != null)
        tracker.logViewItem(retailer, 2);
    else
        tracker.logViewItem(retailer, 3);
    }
}

//===========================================================================================
//
//      BROWSER/URL HELPERS
//
//===========================================================================================

public static Request buildRequest(Context con, String expeditionId, Long barcode, String url)
{
// The request carries either the barcode or the URL, never both; the barcode wins when both are
// given, so buildRequest(con, id, 123L, someUrl) sends only 123.
Request req = new Request();

req.identifier = expeditionId;
req.kind = "all";
req.reportVersion = 2.0;

if (barcode != null)
    req.barcode = barcode;
else
    req.URL = url;

req.query = null;

// If we have a zip code, use it.
SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(con);
// A saved "zip" preference takes priority; the coordinates are consulted only when that preference
// is missing or empty.
String prefsZip = prefs.getString("zip", null);
if (!TextUtils.isEmpty(prefsZip))
    {
    req.postalCode = prefsZip;
    }
// Otherwise, if we have coordinates, add those and fetch the postalCode.
else
    {
    // Both coordinates must be nonzero. A reading of exactly 0 on either axis counts as no
    // location, and then the request goes out with no latitude, longitude or postal code at all.
    if (LocationHelper.getLatitude() != 0 && LocationHelper.getLongitude() != 0)
        {
        req.latitude = (double)LocationHelper.getLatitude();
        req.longitude = (double)LocationHelper.getLongitude();

        // The postal code is derived from the same coordinates, so a zip-less request still
        // carries one when a location is known.
        req.postalCode = LocationHelper.getPostalCodeFor(con, req.latitude, req.longitude);
        }
    }

req.shouldWriteSnapshots = true;
req.interval = 500;
req.allowScouting = true;
req.allowVerifyCached = true;
req.miners = null;

// Set utm params
req.source = UtmTracker.getUtmSource();
// UTM values are read at build time, so the campaign most recently recorded in UtmTracker (for
// example by handleBrowserUrl) is what the request reports.
req.medium = UtmTracker.getUtmMedium();
req.campaign = UtmTracker.getUtmCampaign();

return req;
}

// Returns the cached flag for the retailer, FALSE for no retailer,
// and NULL while the retailer document has not been retrieved yet.
public final Boolean lookupRetailer(String retailer)
{
// A null retailer answers FALSE directly and is not cached.
if (retailer == null)
    return false;

// A key that is present with a null value also returns here, as null, so repeated calls during a
// pending lookup issue no second request.
if (retailerAvailability.containsKey(retailer))
    return retailerAvailability.get(retailer);

if (!retailerAvailability.containsKey(retailer))
    {
    // The placeholder is stored before the request starts; that ordering is what prevents
    // duplicate lookups when rebuildList calls this for many rows in a row.
    retailerAvailability.put(retailer, null);

    FirebaseFirestore db = FirebaseFirestore.d();

    // A lambda that calls rebuildList is registered alongside EventTriggerHandler, so rows built
    // while the answer was still null are rebuilt once the lookup finishes. Callers differ on
    // null: rebuildList treats it as true, getFirestoreRows as false.
    db.a("retailers")
        .n(retailer)
        .g()
        .b(this.activity, new EventTriggerHandler(retailer, 0))
        .b(this.activity, task -> rebuildList());
    }

return null;
}

public final boolean hasThirdPartySeller(ReportComparisonItem item)
{
// Items without annotations count as first-party sellers.
if (item.annotations == null)
    return false;

return
    item.annotations.contains(Annotation.SELLER_THIRD_PARTY);
}

public final boolean isUsedCondition(ReportComparisonItem item)
{
if (item.annotations == null)
    return false;

// Any one of the three annotations counts as used, so refurbished report items are filtered as
// used, while addOffer turns refurbished Firestore offers into new ones.
return
    item.annotations.contains(Annotation.CONDITION_NOT_NEW) ||
    item.annotations.contains(Annotation.CONDITION_USED) ||
    item.annotations.contains(Annotation.CONDITION_REFURBISHED);
}

public final void reportSearchSource()
{
// The saved item is read fresh from the view model rather than taken from the savedItem field.
SavedItem item = viewModel.savedItems.d.d();
String utmMedium = UtmTracker.getUtmMedium();
int searchType = 0;

// A null medium is mapped to "", because a String switch on null throws NullPointerException.
// "scan" gives 3, "saved" or "search" gives 2, "history" or "browse" gives 1, and any other value
// leaves 0.
switch (utmMedium != null ? utmMedium : "")
    {
    case "scan":
        searchType = 3;
        break;
    case "saved": case "search":
        searchType = 2;
        break;
    case "history": case "browse":
        searchType = 1;
        break;
    }

// The medium and the numeric type are both handed to ProductLeadLogger, which receives the fetched
// product.
AnalyticsTracker.fetchProduct(item, new ProductLeadLogger(this, item, utmMedium, searchType));
}

public final void handleBrowserUrl(String url)
{
// The retailer is resolved twice: first from the URL as given, which decides whether the browse
// counts at all, and then from the target of an unwrapped redirect link, which decides the page
// lookup.
logging.AppLogger.tree.debug("onBrowserBrowsed: %s", url);

if (url == null)
    return;

// Record this as a browsed impression
UtmTracker.recordCampaign(activity, "tordera", "browse", null);

// Get the retailer
String retailer = UrlRetailerResolver.resolveRetailer(url);

// A URL whose retailer cannot be resolved stops here, before any analytics or lookup; the campaign
// above has still been recorded.
if (retailer == null)
    return;

// Send the new retailer selection to the viewModel.
viewModel.report.c.j(retailer);

// Analytics
AnalyticsTracker tracker = new AnalyticsTracker(activity);

tracker.logClick(retailer);

// The callback is built with the original URL, before any redirect link is unwrapped below.
CallbackDispatcher callback = new CallbackDispatcher(this, url);

// Unwrap our own redirect links.
if (url.startsWith("https://tordera.com/redirect"))
    url = Uri.parse(url).getQueryParameter("url");

// Resolve the retailer of the target URL.
retailer = UrlRetailerResolver.resolveRetailer(url);

// When the unwrapped target has no known retailer, the callback is told directly with two nulls
// and no lookup is made.
if (retailer == null)
    {
    callback.onResult(null, null);
    return;
    }

PageLookupTask task = new PageLookupTask(url, retailer, callback);

// If we already have these routes, deliver them straight into the task
if (UrlRetailerResolver.routeCache.containsKey(retailer))
    {
    // On a cache hit the routes are passed to the task synchronously, inside this call; the debug
    // line prints -1 when the cached value is null.
    ArrayList results = (ArrayList) UrlRetailerResolver.routeCache.get(retailer);

    logging.AppLogger.tree.debug("%s: %d routes found (from cache)",
        retailer, results != null ? results.size() : -1);

    task.onResult(results, null);
    }

// Otherwise fetch the retailer document
else
    {
    // On a cache miss, CallbackDispatcher2 carries the retailer and the same task, so the routes
    // reach the task through the same onResult as on a cache hit.
    FirebaseFirestore db = FirebaseFirestore.d();

    db
        .a("retailers")
        .n(retailer)
        .g()
        .d(new CallbackDispatcher2(retailer, task));
    }
}

//===========================================================================================
//
//      LIFECYCLE
//
//===========================================================================================

public final void showCpcSnackbar(String key)
{
// A null key shows nothing, which also covers tryOpenStarterUrl when the starter URL's retailer
// could not be resolved.
if (key == null)
    return;

// Gated by the boolean preference "scanner_fps", which is false when unset; the preferences are
// read through TordeRaApplication.currentActivity rather than this adapter's activity.
boolean isShowCpc = PreferenceManager.getDefaultSharedPreferences(TordeRaApplication.currentActivity)
        .getBoolean("scanner_fps", false);

if (!isShowCpc)
    return;

// A null or non-positive CPC shows nothing, and that includes the null placeholder that
// loadRetailerLogo reserves before its lookup finishes.
Double cpc = cpcs.get(key);
if (cpc == null || cpc <= 0)
    return;

String label = priceLabels.get(key);
// The amounts are always formatted as US dollars, while the symbol placement follows the device
// locale. In a US locale a CPC of 0.25 prints as "$0.25 CPC ($250.00 eCPM)", the second figure
// being cpc times 1000.
NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

currencyFormat.setCurrency(Currency.getInstance("USD"));

String msg = String.format("%s @ %s: %s CPC (%s eCPM)",
    key, label,
    currencyFormat.format(cpc), currencyFormat.format(cpc * 1000));

Snackbar.k(
    activity.findViewById(android.R.id.content), msg, 10000).m();
}

/**
 * The list is rebuilt from scratch on each call, with new Row and ChainedAdInfo objects. Diffing
 * therefore relies on row keys and ChainedAdInfo.isEqualTo, not on object identity, and the method
 * can safely be called again whenever a lookup or observer reports new data.
 */
public void rebuildList()
{
logging.AppLogger.tree.debug("rebuildList: %s", expeditionId);

if (expeditionId == null)
    return;

// The search counts as still refreshing when there is no comparison yet or its progress is below
// 100.
Boolean isRefreshing = false;
// runningOnline ends up as the total behind the "Compare N" text. It adds each venue's offer
// count, then one per store row, then one per online row, hidden or not.
int runningOnline = 0, runningOnlineUsed = 0, runningOnlineThirdParty = 0,
    runningOnlineSponsored = 0, runningOnlineUnavailable = 0;
// Sum of the venues' offer counts (at least 1 per venue), used for the "N stores" plural in the
// local header.
int localMax = 0;
Row row;

// Fetch the most recent comparison for the current expedition from memory.
ReportComparison comparison = comparisons.get(expeditionId);

// The alerts row, when there is one, is added first, so it always leads the list.
List<Row> newRows = new ArrayList<>();
// Cleared before the paused early return, so while paused headerRows holds at most the alerts
// header, matching the partial list.
headerRows.clear();

// If alerts exist, add them to the array.
if (alerts != null && alerts.size() > 0)
    {
    ChainedAdInfo headerAd = new ChainedAdInfo("alerts");
    row = new Row(headerAd, Row.VIEW_TYPE_HEADER);
    headerAd.title = activity.getString(R.string.alerts);
    headerRows.add(row);
    newRows.add(new Row("alerts", Row.VIEW_TYPE_ALERTS));
    }

//
// STEP 1) Don't submit list changes while animating.
//
if (paused)
    {
    logging.AppLogger.tree.debug("rebuildList: (pausing for animation)");
    // While paused, the partly built list (at most the alerts row) replaces rows, and the list is
    // told. The next rebuild then diffs against this list.
    rows = newRows;
    notifyDataSetChanged();
    return;
    }

// Only retailer rows go into onlineRows; seller rows are built but are used only for their
// retailer row's count, price and sort values.
ArrayList<Row> onlineRows = new ArrayList<>();
ArrayList<Row> localRows = new ArrayList<>();

// Retailer key to its online row, used by getFirestoreRows to skip retailers the report already
// lists; a later row with the same key replaces the earlier map entry, but both rows stay in
// onlineRows.
HashMap<String, Row> onlineRowsMap = new HashMap<>();

//
// STEP 2) Populate the local and online stores collections.
//
String retailerFilter = viewModel.report.c.d();
// These values are unboxed into primitives, so each must hold a non-null Boolean; unboxing null
// throws NullPointerException.
boolean showUsedOnline = viewModel.report.f.c.a.d();
boolean showThirdPartyOnline = viewModel.report.f.d.a.d();
boolean showSponsoredOnline = viewModel.report.f.e.a.d();
boolean showUnavailableOnline = viewModel.report.f.f.a.d();

// Counts rows actually placed in the list (store rows plus visible online rows); zero is what lets
// the empty-state row appear.
int onlineIndex = 0;
int percent = -1; // -1 => Hide

if (comparison == null || comparison.items == null)
    {
    isRefreshing = true;
    }
else
    {
    // progressPercentage is a fraction, so 0.47 becomes 47; a missing value becomes 0.
    Float progress =
        comparison.progressPercentage != null ? comparison.progressPercentage * 100 : 0;

    percent = (int)progress.floatValue();
    // Values above 100 wrap: 150 becomes 50 and 200 becomes 0, while exactly 100 is kept.
    if (percent > 100)
        percent %= 100;

    // Anything other than exactly 100, including a wrapped value, keeps the refreshing state.
    if (percent != 100)
        isRefreshing = true;

    //
    // LOCAL
    //
    for (ReportComparisonItem item : comparison.items)
        {
        // The local section is found by its identifier; the online section is handled in a second
        // pass over the same items.
        if (!"section-brick-and-mortar".equals(item.identifier))
            continue;

        int numAddresses;

        if (item.children == null)
            continue;

        for (ReportComparisonItem venue : item.children)
            {
            // Each venue becomes one store row keyed by the venue's identifier, which is also its
            // diff identity.
            ChainedAdInfo ad = new ChainedAdInfo(venue.identifier);

            // "Walgreens"
            ad.callToAction = venue.headline;

            // Number of offers, preferring the metadata's count
            int numChildren = venue.children != null ? venue.children.size() : 0;
            // The metadata count overrides the number of children, but rank is set only when
            // children exist: 2 children with numberOfOffers 5 gives rank 5, while 0 children
            // leaves rank 0.
            numAddresses = numChildren;
            if (venue.metadata != null && venue.metadata.numberOfOffers != null)
                numAddresses = venue.metadata.numberOfOffers;

            if (numChildren > 0)
                ad.rank = numAddresses;

            // "$1.99"
            if (venue.cost != null)
                ad.advertiser = venue.cost;
            else if (venue.costRange != null && venue.costRange.lower != null)
                ad.advertiser = venue.costRange.lower;

            // Change Google Maps directions links into search links.
            if (venue.URL != null)
                ad.source = venue.URL.replace(
                    "https://www.google.com/maps/dir/?api=1&destination=",
                    "https://www.google.com/maps/search/?api=1&query="
                );

            // Build a retailer key from the headline for loadRetailerLogo
            String retailer = null;
            // Example: a headline "Bed & Bath Co." becomes the key "bedandbathco": lowercased, "&"
            // turned into "and", and every run of other characters removed.
            if (venue.headline != null)
                retailer = venue.headline.toLowerCase()
                    .replace("&", "and")
                    .replaceAll("[^a-z0-9]+", "")
                    ;

            if (retailer != null)
                loadRetailerLogo(retailer, ad);

            //
            // BODY
            //
            String annotationSummary = annotationSummary(venue);
            if (annotationSummary != null)
                ad.title = annotationSummary;
            else
                ad.title = null;

            //
            // MAP(S)
            //
            ArrayList<String> stores = new ArrayList<>();

            // The venue's own address comes first, then each child's address; duplicates are kept.
            if (venue.metadata != null && venue.metadata.address != null)
                stores.add(venue.metadata.address);

            if (venue.children != null)
                for (ReportComparisonItem store : venue.children)
                    if (store.metadata != null && store.metadata.address != null)
                        stores.add(store.metadata.address);

            if (stores.size() > 0)
                {
                // The dark-mode flag is part of the URL, so switching themes yields a different
                // URL and its own prefetch. The addresses are joined with "|" as they are.
                String mapUrl = String.format(
                    "https://tordera.com/location/maps?w=640&h=320&markers=true&dark=%b&address=%s",
                        ViewUtils.isDarkMode(activity),
                        TextUtils.join("|", stores)
                );

                // onBindViewHolder later loads ad.logo into the store row's map image, or hides
                // that image when no logo is set.
                ad.setLogoUri(Uri.parse(mapUrl));

                // Prefetch each map image once.
                if (!loadedMapUrls.containsKey(mapUrl))
                    {
                    loadedMapUrls.put(mapUrl, true);
                    Picasso.get().load(mapUrl).fetch();
                    }
                }

            row = new Row(ad, Row.VIEW_TYPE_STORE);
            localRows.add(row);

            //
            // ADDRESSES
            //
            if (venue.children != null && venue.children.size() > 0)
                {
                // The children become the venue's payload list, which the store binder reads as
                // its address rows; seller rows use payload differently, as a last-row marker.
                ArrayList<AdInfo> addresses = new ArrayList<AdInfo>();

                for (ReportComparisonItem child : venue.children)
                    {
                    AdInfo address = new ChainedAdInfo(child.identifier);

                    // The condition label follows isUsedCondition, so a not-new, used or
                    // refurbished annotation shows the used label and everything else shows the
                    // new label.
                    if (isUsedCondition(child))
                        address.callToAction = activity.getString(R.string.condition_used);
                    else
                        address.callToAction = activity.getString(R.string.condition_new);

                    if (child.metadata != null && child.metadata.address != null)
                        address.title = child.metadata.address;

                    if (annotationSummary(child) != null)
                        address.body = annotationSummary(child);

                    if (child.cost != null)
                        address.advertiser = child.cost;
                    else if (child.costRange != null && child.costRange.lower != null)
                        address.advertiser = child.costRange.lower;

                    if (child.URL != null)
                        address.source = child.URL.replace(
                            "https://www.google.com/maps/dir/?api=1&destination=",
                            "https://www.google.com/maps/search/?api=1&query="
                        );

                    addresses.add(address);
                    }

                ad.payload = addresses;
                }

            // A venue with rank 3 adds 3 and a venue with rank 0 adds 1, so those two venues give
            // localMax 4.
            if (ad.rank > 0)
                {
                runningOnline += ad.rank;
                localMax += ad.rank;
                }
            else
                {
                runningOnline++;
                localMax++;
                }
            }
        }

    //
    // ONLINE
    //
    for (ReportComparisonItem item : comparison.items)
        {
        if (!"section-internet".equals(item.identifier))
            continue;

        if (item.children == null)
            continue;

        for (ReportComparisonItem row2 : item.children)
            {
            Row row1;
            ChainedAdInfo ad;

            // An online item with children is expandable: its children are individual sellers, and
            // the retailer row summarises them.
            boolean foundSeller = row2.children != null && row2.children.size() > 0;
            String offerPageUrl = null;

            // The item's own URL is preferred; the first seller's URL is only a fallback from
            // which to read the retailer.
            if (row2.URL != null)
                offerPageUrl = row2.URL;

            // Otherwise take a sample URL from the first seller to extract the retailer.
            else if (row2.children != null && row2.children.size() > 0)
                offerPageUrl = row2.children.get(0).URL;

            // The retailer comes from the "url" query parameter of the offer page URL.
            String retailer = null;

            // The retailer is read from the "url" query parameter; when the link has no such
            // parameter the retailer stays null, and every such row shares the null key.
            if (offerPageUrl != null)
                {
                Uri offerURI = Uri.parse(offerPageUrl);
                String actualURL = offerURI.getQueryParameter("url");

                if (actualURL != null)
                    retailer = UrlRetailerResolver.resolveRetailer(actualURL);
                }

            // A pending lookup (null) is treated as available here, so the row is not marked
            // unavailable while the lookup runs; the rebuild triggered when the lookup completes
            // applies the real answer.
            Boolean isAffiliate = lookupRetailer(retailer);

            if (isAffiliate == null)
                isAffiliate = true;

            // Keep track of the seller objects that were added for this retailer.
            final ArrayList<Row> sellerRows = new ArrayList<Row>();

            //
            // ONLINE STORE IS NOT EXPANDABLE
            //
            if (!foundSeller)
                {
                // With no sellers, buildOfferRow gets an empty seller list and filters the
                // retailer row on its own annotations.
                row1 = buildOfferRow(row2, sellerRows, retailer, isAffiliate);

                onlineRows.add(row1);
                onlineRowsMap.put(retailer, row1);
                }

            //
            // EXPANDABLE ONLINE STORE
            //
            if (foundSeller)
                {
                // Each seller row is keyed by the seller item's identifier and filtered on its own
                // annotations, except that availability comes from its retailer.
                for (ReportComparisonItem seller : row2.children)
                    {
                    ad = new ChainedAdInfo(seller.identifier);

                    // "Amazon US", "Best Buy Direct"
                    if (seller.metadata != null && seller.metadata.seller != null)
                        ad.callToAction = seller.metadata.seller;

                    // The drawable is stored on the ad and becomes the seller headline's start
                    // drawable when bound.
                    if (hasThirdPartySeller(seller))
                        ad.setImageResId(R.drawable.ic_people_24px);
                    else
                        ad.setImageResId(R.drawable.ic_storefront_24px);

                    if (seller.cost != null)
                        ad.advertiser = seller.cost;
                    else if (seller.costRange != null && seller.costRange.lower != null)
                        ad.advertiser = seller.costRange.lower;

                    ad.source = seller.URL;

                    if (isUsedCondition(seller))
                        ad.title = activity.getString(R.string.condition_used);
                    else
                        ad.title = activity.getString(R.string.condition_new);

                    if (annotationSummary(seller) != null)
                        ad.body = annotationSummary(seller);

                    row = new Row(ad, Row.VIEW_TYPE_SELLER);

                    //
                    // FILTERING
                    //
                    row.isUsed = isUsedCondition(seller);
                    row.isThirdParty = hasThirdPartySeller(seller);
                    // Report sellers are never sponsored; only Firestore rows set this flag.
                    row.isSponsored = false;
                    row.isUnavailable = !isAffiliate;

                    // A row is hidden as soon as any one of its flags has its filter switched off;
                    // for example, a used third-party seller with used shown but third-party off
                    // is hidden.
                    if (row.isUsed && !showUsedOnline)
                        row.isHidden = true;

                    if (row.isThirdParty && !showThirdPartyOnline)
                        row.isHidden = true;

                    if (row.isSponsored && !showSponsoredOnline)
                        row.isHidden = true;

                    if (row.isUnavailable && !showUnavailableOnline)
                        row.isHidden = true;

                    // The filter-hidden state is recorded before the selection hiding below, so
                    // buildOfferRow's visible-seller count reflects filters only.
                    sellerRows.add(row);
                    } // END children[] (sellerRows)

                // Mark the last seller row
                if (sellerRows.size() > 0)
                    sellerRows.get(sellerRows.size() - 1).data.payload = true;

                // Built after the sellers so it can count the visible ones and take the first
                // visible seller's price.
                row1 = buildOfferRow(row2, sellerRows, retailer, isAffiliate);

                onlineRows.add(row1);
                onlineRowsMap.put(retailer, row1);
                } // END foundChild

            //=======================================================
            // HIDE SELLER ROWS unless their retailer is selected
            //=======================================================
            if (retailerFilter == null || !retailerFilter.equals(retailer))
                {
                for (Row r : sellerRows)
                    r.isHidden = true;
                }

            //=======================================================
            // CAPTURE the tagged amazon url
            //=======================================================
            if (viewModel.search.d.d() == null && "amazon".equals(retailer))
                {
                // The item URL is preferred, then the first seller's URL; the tag query parameter
                // is appended to it.
                String url = row2.URL;

                if (url == null && row2.children != null && row2.children.size() > 0)
                    url = row2.children.get(0).URL;

                Uri uri = Uri.parse(url)
                            .buildUpon()
                            .appendQueryParameter("tag", "ssa.exi-1-20")
                            .build();

                // Runs only while viewModel.search.d.d() returns null, so the first matching
                // retailer in the first rebuild sets it and later rebuilds leave it as it is.
                viewModel.search.d.j(uri.toString());
                }
            } // END ONLINE
        }
    }

/////
//
// FIRESTORE
//
/////
// Add the Firestore offers of retailers that are not already listed online.
ArrayList<Row> firestoreRows = getFirestoreRows(onlineRowsMap);

// Firestore rows only cover retailers absent from onlineRowsMap, so a retailer never appears
// twice.
onlineRows.addAll(firestoreRows);

// Steps 4 and 8 read the first and last entries of onlineRows as the low and high price, so they
// depend on this ordering.
Collections.sort(onlineRows, FolderComparators.BY_KEY);

//
// STEP 3) Construct LOCAL section header
//
/////
boolean isLocEnabled =
    (LocationHelper.getLatitude() != 0 && LocationHelper.getLongitude() != 0) ? true : false;

// Without location, show the LOCAL header whenever there are any rows
boolean show = false;

if (isLocEnabled == false)
    show = (onlineRows.size() + localRows.size() > 0);

// With a location, the local header appears only when stores exist or the search is still running;
// without one, the show flag also brings it up whenever any online rows exist.
if (localRows.size() > 0 || isRefreshing || show)
    {
    ChainedAdInfo headerAd = new ChainedAdInfo("header_local");
    headerAd.title = activity.getString(R.string.local);
    // The header carries the progress percent in rank, with -1 while there is no comparison.
    headerAd.rank = percent;

    // "47 stores"
    headerAd.body = activity.getResources()
        .getQuantityString(
            R.plurals.number_of_stores, localMax, localMax
        );

    // The same row object goes into headerRows and into the list, so the sticky copy and the
    // in-list header show the same data.
    row = new Row(headerAd, Row.VIEW_TYPE_HEADER);

    // Section header
    headerRows.add(row);
    newRows.add(row);

    // The location-permission row sits directly under the local header whenever coordinates are
    // missing.
    if (isLocEnabled == false)
        newRows.add(new Row("location_permission", Row.VIEW_TYPE_PERMISSION_TO_KEEP_IT_TOGETHER));

    newRows.addAll(localRows);

    // Each store row is counted once more on top of its offers: one store with 3 offers gives
    // runningOnline 4 so far.
    runningOnline += localRows.size();
    // Store rows count as visible results, so the empty-state row is skipped when any store
    // exists.
    onlineIndex += localRows.size();
    }

//
// STEP 4) Construct ONLINE section header (if needed)
//
if (onlineRows.size() > 0 || isRefreshing)
    {
    // "Online"
    ChainedAdInfo headerAd = new ChainedAdInfo("header_online");
    headerAd.title = activity.getString(R.string.online);
    headerAd.rank = percent;

    row = new Row(headerAd, Row.VIEW_TYPE_HEADER);

    // This repeats the enclosing condition, so the online header is always added once this block
    // runs.
    if (isRefreshing || onlineRows.size() > 0)
        {
        headerRows.add(row);
        newRows.add(row);
        }

    // numOnline counts visible offers and totalOnline counts all offers, for the "N of M" text in
    // the header.
    int numOnline = 0, totalOnline = 0;

    //
    // STEP 5) Filters
    //
    for (Row data : onlineRows)
        {
        // Hidden rows are counted as well, so the badge counts tell how many rows each filter
        // affects, whether or not that filter currently shows them.
        runningOnline += 1;

        if (data.isUsed != null && data.isUsed)
            runningOnlineUsed += 1;

        if (data.isThirdParty != null && data.isThirdParty)
            runningOnlineThirdParty += 1;

        if (data.isSponsored != null && data.isSponsored)
            runningOnlineSponsored += 1;

        if (data.isUnavailable != null && data.isUnavailable)
            runningOnlineUnavailable += 1;

        // Only visible rows are added to the list; hidden rows stay out of rows entirely and are
        // not drawn.
        if (!data.isHidden)
            {
            newRows.add(data);
            onlineIndex += 1;
            }

        if (data.viewType == Row.VIEW_TYPE_OFFER)
            {
            // A row without sellers counts as one offer; a row with sellers counts its rank, which
            // is the number of visible sellers. Rows A (rank 2, visible), B (rank 0, hidden) and C
            // (rank 0, visible) give numOnline 3 and totalOnline 4.
            if (data.data.rank == 0)
                {
                totalOnline += 1;

                if (!data.isHidden)
                    numOnline += 1;
                }
            else
                {
                totalOnline += data.data.rank;

                if (!data.isHidden)
                    numOnline += data.data.rank;
                }
            }
        }

    if (onlineRows.size() > 0)
        {
        // "4 of 9 ・ $1.95"
        String body = String.format("%d of %d \u30fb %s",
            numOnline, totalOnline,
                onlineRows.get(0).data.advertiser);

        // The header row's body is set after the row was added to headerRows and the list, which
        // works because both hold the same object.
        row.data.body = body;
        }
    else
        {
        row.data.body = null;
        }
    }

// Update the filter badge counts
viewModel.report.f.c.b.j(runningOnlineUsed);
// These four counts are also what the empty-state row reads when choosing between its zero-prices
// and hidden-prices texts.
viewModel.report.f.d.b.j(runningOnlineThirdParty);
viewModel.report.f.e.b.j(runningOnlineSponsored);
viewModel.report.f.f.b.j(runningOnlineUnavailable);

//
// STEP 6) EMPTY row when there are no results
//

SavedItem saveItem = viewModel.savedItems.d.d();

// Only when no alerts exist
boolean isShowUrl = alerts == null || alerts.size() <= 0;

// The empty-state row appears only once searching has finished, no store or visible online row
// exists, a saved item exists and there are no alerts.
if (!isRefreshing && onlineIndex == 0 && saveItem != null && isShowUrl)
    {
    row = new Row("no_results", Row.VIEW_TYPE_SAVED_ITEM);

    newRows.add(row);

    logging.AppLogger.tree.debug("showBlameShiftUrl");

    // If no URL is open yet, search by barcode, else by title.
    String oldUrl = viewModel.search.a.d();
    String newUrl = null;

    // A URL is only proposed when none is open yet, so repeated rebuilds do not keep replacing the
    // page.
    if (oldUrl == null)
        {
        // The barcode is preferred over the title; the title is appended to the query as it is.
        if (savedItem != null && savedItem.getBarcode() != null)
            newUrl = "https://www.google.com/search?q=" + savedItem.getBarcode();
        else if (savedItem != null && savedItem.getTitle() != null)
            newUrl = "https://www.google.com/search?q=" + savedItem.getTitle();

        if (newUrl != null)
            {
            // Only the "custom" handler acts on the proposed URL; for any other value, nothing
            // here is changed.
            String h = ConfigPreferences.getUrlHandler(activity);

            switch(h)
                {
                case "custom":
                    viewModel.search.a.j(newUrl);

                    viewModel.savedItems.g.j(
                        activity.getString(R.string.compare_prices));

                    viewModel.savedItems.i.j(null);

                    View bottomSheet = activity.findViewById(R.id.bottom_sheet);
                    // TaskRunnable receives the bottom sheet and is posted on it with a 500 ms
                    // delay.
                    TaskRunnable task = new TaskRunnable(this, bottomSheet);

                    bottomSheet.postDelayed(task, 500);
                    break;
                }
            }
        }
    }

//
// STEP 7) Add some padding
//
/////
ChainedAdInfo ad = new ChainedAdInfo("padding");
// The padding row stores its height in pixels in rank, and the binder applies it as top padding.
ad.rank = ViewUtils.dpToPx(125);

row = new Row(ad, Row.VIEW_TYPE_PADDING);

newRows.add(row);

//
// STEP 8) Adjust toolbar
//
String loPrice = null, hiPrice = null, msg;

// If no prices loaded
if (onlineRows.size() == 0)
    msg = activity.getString(R.string.no_prices_found);

// If only one result, "$1.95"
else if (onlineRows.size() == 1)
    {
    msg = onlineRows.get(0).data.advertiser;
    loPrice = msg;
    }

// If more than one, "$1.95 - $1.99"
else
    {
    // loPrice and hiPrice come from the first and last rows of onlineRows, which include hidden
    // rows.
    loPrice = onlineRows.get(0).data.advertiser;
    hiPrice = onlineRows.get(onlineRows.size() - 1).data.advertiser;

    // When both ends have the same text, the range collapses to a single price.
    if (!TextUtils.equals(loPrice, hiPrice))
        msg = String.format("%s - %s", loPrice, hiPrice);
    else
        msg = hiPrice = loPrice;
    }

if (msg == null)
    msg = activity.getString(R.string.compare_prices);

// A missing value counts as false, so the first rebuild with prices sets it to true and a rebuild
// without prices or alerts sets it back.
Boolean isCallback = viewModel.report.f.a.d();
if (isCallback == null)
    isCallback = false;

// If we have any prices, show the count
if (runningOnline > 0)
    {
    viewModel.savedItems.g.j(
        isRefreshing ? activity.getString(R.string.searching) : null);

    viewModel.savedItems.i.j(
        activity.getString(R.string.compare) + " " + runningOnline);

    // Written only on a change from false, so rebuilds that keep finding prices do not write it
    // again.
    if (!isCallback)
        viewModel.report.f.a.j(true);
    }

// No prices, but alerts: "Deal Details"
else if (alerts != null && alerts.size() > 0)
    {
    viewModel.savedItems.g.j(
        isRefreshing ? activity.getString(R.string.searching) : null);

    viewModel.savedItems.i.j(
        activity.getString(R.string.deal_details));
    }

// No prices and no alerts
else
    {
    viewModel.savedItems.g.j(
        isRefreshing ? activity.getString(R.string.searching) : null);

    // With no prices and no alerts, the title text appears only for an item that has a barcode.
    viewModel.savedItems.i.j(
        savedItem != null && savedItem.getBarcode() != null
            ? activity.getString(R.string.app_name) : null);

    if (isCallback)
        viewModel.report.f.a.j(false);
    }

if (!isRefreshing)
    {
    // Set only after searching finishes, so the previous text stays during a search. With
    // runningOnline 5 and loPrice "$1.95" it reads "5 from $1.95".
    if (loPrice != null)
        viewModel.savedItems.h.j(String.format("%d from %s", runningOnline, loPrice));
    else
        viewModel.savedItems.h.j(null);
    }

//////
//
// STEP 9 - STICKY HEADERS
//
/////
int sectionIndex = -1;

// The index starts at -1, so rows before the first header (possible only when there is neither an
// alerts row nor any header) get -1 and show no sticky header.
for (Row r : newRows)
    {
    // The alerts row opens a section of its own, which lines up with the alerts header that was
    // added first to headerRows.
    if (r.viewType == Row.VIEW_TYPE_HEADER ||
        r.viewType == Row.VIEW_TYPE_ALERTS)
        sectionIndex += 1;

    r.sectionIndex = sectionIndex;
    }

// When calculateDiff throws, rows keeps the old list and nothing is dispatched; after a successful
// calculation, rows is replaced before dispatch so the notified positions match the new list.
// tryOpenStarterUrl runs after this point and sees the new rows.
try
    {
    DiffUtil.Callback callback = new DiffCallback(rows, newRows);
    DiffUtil.DiffResult diff = DiffUtil.calculateDiff(callback);

    // Apply the list that we built.
    rows = newRows;
    // Items treated as the same with equal contents are not rebound, which is what keeps the list
    // from flickering on repeated rebuilds.
    diff.dispatchUpdatesTo(this);
    }

catch (Exception e)
    {
    logging.AppLogger.tree.error(e, "Error using DiffUtil");
    }

//
// STEP 10) Auto follow-through.
//
tryOpenStarterUrl(onlineRows);
}

/**
 * A cached logo is set on the ad at once; a cached null (a lookup in flight, or no logo found)
 * leaves the image unset; a missing key starts a lookup. The ad objects are rebuilt on every
 * rebuild, so the next rebuild after a logo arrives picks it up from logoUrls.
 */
public final void loadRetailerLogo(String retailer, ChainedAdInfo ad)
{
if (logoUrls.containsKey(retailer))
    {
    String logoUrl = logoUrls.get(retailer);

    if (logoUrl != null)
        ad.setImageUri(Uri.parse(logoUrl));
    }
else
    {
    logging.AppLogger.tree.debug("LOGO: The key doesn't exist yet, so look for the logo in Firestore: %s",
        retailer);

    // Remember we're looking for it
    logoUrls.put(retailer, null);

    // Reserve the CPC and price label entries as well.
    cpcs.put(retailer, null);
    // All three keys are reserved together, so showCpcSnackbar and the CPC scan in
    // tryOpenStarterUrl skip this retailer until its lookup fills them.
    priceLabels.put(retailer, null);

    // logoCallback holds this ad, and the outer TaskCallback receives it together with the
    // retailer key.
    TaskCallback logoCallback = new TaskCallback(this, ad, retailer);

    n8.i_2<com.google.firebase.firestore.b_2> task = FirebaseFirestore.d()
        .a("retailers")
        .n(retailer)
        .g();

    ((n8.v_2) task).i(n8.k_2.a, new TaskCallback(this, retailer, logoCallback));
    }
}

/**
 * Auto-open a retailer URL in-app when the "custom" URL handler is selected.
 *
 * Uses the URL already set in the viewModel, or else the visible retailer with the highest CPC.
 */
public final void tryOpenStarterUrl(List<Row> onlineRows)
{
// Always short-circuit with a negative predicate
if (starterOpened)
    return;

// Until the report is complete, wait 3 seconds after creation.
Integer progress = viewModel.report.b.d();
// Before the report is complete, the method returns until 3000 ms after construction: built at t
// and called at t+2000 it returns, while at t+3500 it goes on even though progress is below 100.
if (progress == null || progress != 100)
    {
    long t = DateUtils.now().getTime();
    if (lastRefreshMillis + 3000 > t)
        return;
    }

// Only when Compare in-app is the selected browser mode.
String h = ConfigPreferences.getUrlHandler(activity);

// Only the "custom" URL handler allows the auto-open; every other value returns here.
switch(h)
    {
    case "custom":
        break;
    default:
        return;
    }

ChainedAdInfo winner = null;
String url = null;

//
// .1 If a URL has already been applied, find its retailer's row.
//
String starterUrl = viewModel.search.a.d();
String starterKey = null;

// A URL already open wins. Its retailer's row becomes the winner when present; otherwise the
// winner stays null while the URL is still used.
if (starterUrl != null)
    {
    url = starterUrl;
    starterKey = UrlRetailerResolver.resolveRetailer(starterUrl);

    // Only onlineRows is searched here, so a retailer listed only as a local store does not become
    // the winner.
    for (Row r : onlineRows)
        {
        if (r.key != null && r.key.equals(starterKey))
            {
            winner = r.data;
            break;
            }
        }
    }

//
// .2 Otherwise pick the visible retailer with the highest CPC.
//
else
    {
    // The comparison is strictly greater, so an earlier row keeps a tie, and a CPC of 0 can never
    // win.
    double highestCpc = 0;

    for (Row r : onlineRows)
        {
        // Hidden rows cannot win, and retailers whose CPC is still null from a pending lookup are
        // skipped.
        if (r.isHidden)
            continue;

        Double cpc = cpcs.get(r.key);
        if (cpc == null)
            continue;

        if (cpc > highestCpc)
            {
            highestCpc = cpc;
            winner = r.data;
            url = r.data.source;
            starterKey = r.key;
            }
        }

    logging.AppLogger.tree.debug("tryOpenStarterUrl (cpc:%f): %s", highestCpc, url);
    }

// Nothing to do.
if (url == null)
    return;

//
// .3 Open the URL and pick the retailers to show.
//
starterOpened = true;

// Only the highest-CPC path reaches this with nothing open yet, so only that path opens a URL and
// shows the CPC snackbar.
if (viewModel.search.a.d() == null)
    {
    viewModel.search.a.j(url);
    viewModel.navigation.b.j(true);

    showCpcSnackbar(starterKey);
    }

// Up to two entries: the winner, then the compared retailer of a "retailer-spike" alert or,
// failing that, the next offer row. With winner A and such an alert naming B, the list is [A, B]
// and the fallback loop is skipped.
List<ChainedAdInfo> ads = new ArrayList<>();

if (winner != null)
    ads.add(winner);

// Add the comparison retailer of a "retailer-spike" alert.
Alert alert = SavedItemsManager.bestAlert(alerts);
String alertRetailer = null;

// Only "retailer-spike" alerts that name a comparison retailer add a second entry.
if (alert != null)
    {
    if ("retailer-spike".equals(alert.getCampaign()) && alert.getRetailerCompare() != null)
        alertRetailer = alert.getRetailerCompare().h();
    }

// This scans rows, the list just applied, rather than the onlineRows argument, so only visible
// offer rows can match.
if (alertRetailer != null)
    {
    for (Row row : rows)
        {
        if (row.viewType != Row.VIEW_TYPE_OFFER)
            continue;

        if (!alertRetailer.equals(row.data.key))
            continue;

        ads.add(row.data);
        break;
        }
    }

// Find the next best alternative for the second chip.
if (ads.size() < 2 && rows != null)
    {
    // The fallback takes the first offer row whose key differs from the first entry, or simply the
    // first offer row when the list is still empty.
    for (Row row : rows)
        {
        if (row.viewType != Row.VIEW_TYPE_OFFER)
            continue;

        if (ads.size() != 0 && ads.get(0).key.equals(row.data.key))
            continue;

        ads.add(row.data);
        break;
        }
    }

// starterKey is null when the open URL's retailer could not be resolved.
viewModel.report.c.j(starterKey);
viewModel.report.d.j(ads);
}

//===========================================================================================
//
//      VIEW HOLDER METHODS
//
//===========================================================================================

/** The number of online offer rows shown. */
public int getOfferCount()
{
// Hidden rows never enter rows, so this counts visible offer rows only.
int count = 0;
for (Row row : rows)
    if (row.viewType == Row.VIEW_TYPE_OFFER)
        count++;
return count;
}

@Override
public int getItemCount()
{
// Guards against a null rows list, even though rebuildList only ever assigns lists.
return rows != null ? rows.size() : 0;
}


@Override
public int getItemViewType(int position)
{
return rows.get(position).viewType;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
{
// Each case casts the holder to the class that onCreateViewHolder creates for the same view type,
// so the two switches must stay in step.
Row row = rows.get(position);
AdInfo adInfo;

switch (row.viewType)
    {
    case Row.VIEW_TYPE_HEADER:
        {
        // In-list headers and the sticky header both use FilterHeaderHolder.bindOffer, so they
        // render alike.
        FilterHeaderHolder header = (FilterHeaderHolder)holder;

        header.bindOffer(row.data);
        break;
        }
    case Row.VIEW_TYPE_ALERTS:
        {
        // The alerts row uses the adapter's captured savedItem, and its alerts are selected again
        // on every bind.
        RetailerAlertsViewHolder alertsViewHolder = (RetailerAlertsViewHolder)holder;
        SavedItem item = savedItem;

        alertsViewHolder.savedItem = item;
        alertsViewHolder.alerts = SavedItemsManager.selectAlerts(item);

        com.google.firebase.firestore.DocumentReference product = item.getProduct();

        m0.a0_2.N((FrameLayout) alertsViewHolder.binding.alertContainer, "alerts_" + item.documentId);

        // The header inside the alerts card is hidden when the saved item has no product document.
        if (product == null)
            ((TitleSubtitleBinding) alertsViewHolder.binding.header).getRoot().setVisibility(View.GONE);

        for (int i = 0; i < alertsViewHolder.alerts.size(); i++)
            {
            ViewGroup alertList = (LinearLayout) alertsViewHolder.binding.alertList;
            MessageItemBinding alertBinding;

            // Alert views are reused by index. Each binding is inflated and appended once, and its
            // click listener keeps index i, which stays valid because binding i always shows alert
            // i.
            if (alertsViewHolder.alertBindings.size() > i)
                alertBinding = alertsViewHolder.alertBindings.get(i);
            else
                {
                View view = LayoutInflater.from(alertList.getContext())
                    .inflate(R.layout.item_prospector_alert, alertList, false);
                alertList.addView(view);

                alertBinding = MessageItemBinding.bind(view);
                alertsViewHolder.alertBindings.add(alertBinding);

                // The click and checked-change listeners are attached only when a binding is
                // created, so rebinding does not stack listeners.
                alertBinding.root.setOnClickListener(new ItemClickListener(alertsViewHolder, i));

                MaterialButton selectButton = alertBinding.selectButton;
                ToggleCheckedListener listener = new ToggleCheckedListener(alertsViewHolder, alertBinding);
                selectButton.e_4.add(listener);
                }

            Alert alert = alertsViewHolder.alerts.get(i);
            // The view tag carries the alert's URL for the click handling.
            alertBinding.root.setTag(alert.URL);

            Resources resources = alertsViewHolder.itemView.getResources();
            int icon = R.drawable.ic_folder_search_24px;
            String folderName = alert.getFolderName();
            String campaign = alert.getCampaign();

            // The four price campaigns share the price-dropped label and icon, and the two stock
            // campaigns share theirs. Unknown campaigns keep the alert's own folder name with the
            // search icon.
            switch (campaign)
                {
                case "retailer-drop":
                case "lowest-spike":
                case "lowest-drop":
                case "retailer-spike":
                    folderName = resources.getString(R.string.price_dropped);
                    icon = R.drawable.ic_folder_price_drops_24px;
                    break;
                case "out-of-stock":
                case "now-in-stock":
                    folderName = resources.getString(R.string.back_in_stock_sentence_case);
                    icon = R.drawable.ic_folder_now_in_stock_24px;
                    break;
                case "related-deal":
                    folderName = resources.getString(R.string.suggestions);
                    icon = R.drawable.ic_folder_suggestions_24px;
                    break;
                default:
                    break;
                }

            alertBinding.folder.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            TextHelper.setText(alertBinding.folder, folderName);
            TextHelper.setText(alertBinding.headline, SavedItemsManager.formatHeadline(resources, alert));
            TextHelper.setText(alertBinding.promoCode, alert.getPromoCode());
            TextHelper.setText(alertBinding.details,
                SavedItemsManager.formatDetails(resources, alertsViewHolder.savedItem, alert));
            TextHelper.setText(alertBinding.timeUpdated, DateUtils.formatRelative(resources, alert.getTimeUpdated()));

            // Is this alert's retailer the selected one?
            String selectedRetailer = alertsViewHolder.viewModel.report.c.d();
            // An alert counts as selected when its retailer key equals the selection read from the
            // holder's view model; alerts without a retailer are never selected.
            boolean isSelected = selectedRetailer != null && alert.getRetailer() != null
                && selectedRetailer.equals(alert.getRetailer().h());

            // Called on every iteration with the same selection value.
            alertsViewHolder.updateSelection(selectedRetailer);

            // The selected alert shows a tinted check icon in place of its retailer image; the
            // others load their retailer image.
            if (isSelected)
                {
                alertBinding.selectButton.setChecked(true);
                alertBinding.retailerImage.setImageResource(R.drawable.ic_check_circle_filled_24px);
                alertBinding.retailerImage.setBackgroundColor(0);
                alertBinding.retailerImage.setColorFilter(
                    d0.a_2.b(alertsViewHolder.itemView.getContext(), R.color.tordera_primary),
                    PorterDuff.Mode.SRC_IN);
                }
            else
                {
                alertBinding.selectButton.setChecked(false);
                RetailerAlertsViewHolder.loadRetailerImage(alertBinding.retailerImage,
                    alert.getRetailerImage(), alert.getRetailerName());
                }

            // The promo-code click listener is replaced on every bind, so it always refers to the
            // current alert.
            alertBinding.promoCode.setOnClickListener(new ActionClickListener(alertsViewHolder, alert));
            ((TitleSubtitleBinding) alertsViewHolder.binding.header).title.setText(R.string.alerts);
            }

        // Hide the unused alert views
        for (int i = alertsViewHolder.alerts.size(); i < alertsViewHolder.alertBindings.size(); i++)
            alertsViewHolder.alertBindings.get(i).root.setVisibility(View.GONE);

        break;
        }
    case Row.VIEW_TYPE_FILTERED:
        {
        FilterRowHolder fh = (FilterRowHolder)holder;

        adInfo = row.data;

        ((TextView) fh.binding.notes).setText(adInfo.title);
        ((MaterialTextView) fh.binding.price).setText(adInfo.advertiser);
        break;
        }
    case Row.VIEW_TYPE_OFFER:
        {
        // The holder gets the ad before the null check, so a row without data leaves the holder's
        // views as they were.
        OnlineOfferHolder offerHolder = (OnlineOfferHolder)holder;
        ChainedAdInfo ad = row.data;

        offerHolder.isBinding = true;
        offerHolder.ad = ad;

        if (ad == null)
            break;

        // The accent color is derived from the retailer key and name and tints the progress
        // indicator.
        int color = ThumbnailHelper.getAccentColor(offerHolder.itemView.getContext(),
            (String) ad.key, ad.callToAction);
        ((CircularProgressIndicator) offerHolder.binding.progress).getProgressDrawable()
            .setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // The open-link button label repeats the retailer name after the "open" text.
        if (ad.callToAction != null)
            {
            ((MaterialTextView) offerHolder.binding.name).setText(ad.callToAction);
            ((MaterialButton) offerHolder.binding.openLink).setText(
                offerHolder.context.getString(R.string.open) + " " + ad.callToAction);
            }
        else
            ((MaterialTextView) offerHolder.binding.name).setText(R.string.not_set_parenthesis);

        if (ad.title != null)
            {
            ((TextView) offerHolder.binding.notes).setText(ad.title);
            ((TextView) offerHolder.binding.notes).setVisibility(View.VISIBLE);
            }
        else
            ((TextView) offerHolder.binding.notes).setVisibility(View.GONE);

        if (ad.body != null)
            {
            ((MaterialTextView) offerHolder.binding.details).setText(ad.body);
            ((MaterialTextView) offerHolder.binding.details).setVisibility(View.VISIBLE);
            }
        else
            ((MaterialTextView) offerHolder.binding.details).setVisibility(View.GONE);

        if (ad.advertiser != null)
            ((MaterialTextView) offerHolder.binding.price).setText(ad.advertiser);
        else
            ((MaterialTextView) offerHolder.binding.price).setText(R.string.not_set_parenthesis);

        ((CircularProgressIndicator) offerHolder.binding.progress).c();

        // The favicon URL is taken from ad.image when it holds a URI; seller icons, which are
        // stored as resource ids, do not apply here.
        VariantValue image = ad.image;
        String imageUrl = image != null && image.getUri() != null ? ad.image.getUri().toString() : null;

        RetailerAlertsViewHolder.loadRetailerImage((ShapeableImageView) offerHolder.binding.favicon,
            imageUrl, ad.callToAction);

        // Highlights according to the list that tryOpenStarterUrl hands to viewModel.report.d.
        offerHolder.showSelected(offerHolder.viewModel.report.d.d());
        offerHolder.isBinding = false;
        break;
        }
    case Row.VIEW_TYPE_SELLER:
        {
        // No shown path in rebuildList adds seller rows to the list; when one is bound, its fields
        // map the seller's condition, name and notes.
        OfferRowHolder sellerHolder = (OfferRowHolder)holder;
        ChainedAdInfo ad = row.data;

        sellerHolder.ad = ad;

        VariantValue image = ad.image;
        // Seller rows store a drawable resource id rather than a URI, and that id becomes the
        // headline's start drawable.
        if (image != null && image.getResId() != null)
            sellerHolder.binding.headline.setCompoundDrawablesWithIntrinsicBounds(
                ad.image.getResId().intValue(), 0, 0, 0);
        else
            sellerHolder.binding.headline.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (ad.title != null)
            {
            sellerHolder.binding.headline.setText(ad.title);
            sellerHolder.binding.headline.setVisibility(View.VISIBLE);
            }
        else
            sellerHolder.binding.headline.setVisibility(View.GONE);

        // The seller name is shown after the "sold by" text, or the line is hidden when the name
        // is missing.
        if (ad.callToAction != null)
            {
            sellerHolder.binding.subhead.setText(
                sellerHolder.context.getString(R.string.sold_by) + " " + ad.callToAction);
            sellerHolder.binding.subhead.setVisibility(View.VISIBLE);
            }
        else
            sellerHolder.binding.subhead.setVisibility(View.GONE);

        if (ad.body != null)
            {
            sellerHolder.binding.body.setText(ad.body);
            sellerHolder.binding.body.setVisibility(View.VISIBLE);
            }
        else
            sellerHolder.binding.body.setVisibility(View.GONE);

        if (ad.advertiser != null)
            sellerHolder.binding.price.setText(ad.advertiser);
        else
            sellerHolder.binding.price.setText(R.string.not_set_parenthesis);

        // The payload marks the last seller row
        if (ad.payload != null)
            sellerHolder.binding.divider.setVisibility(View.VISIBLE);
        else
            sellerHolder.binding.divider.setVisibility(View.GONE);

        break;
        }
    case Row.VIEW_TYPE_STORE:
        {
        BannerHolder storeHolder = (BannerHolder)holder;
        ChainedAdInfo ad = row.data;

        storeHolder.ad = ad;

        // A non-list payload (seller rows store a Boolean there) falls back to an empty address
        // list.
        Object payload = ad.payload;
        if (payload != null && payload instanceof List)
            storeHolder.addresses = (List) payload;
        else
            storeHolder.addresses = Collections.emptyList();

        if (ad.callToAction != null)
            storeHolder.binding.name.setText(ad.callToAction);
        else
            storeHolder.binding.name.setText(R.string.not_set_parenthesis);

        // The offer count shows only for 2 or more; both numbers in the text are the same rank
        // value.
        int rank = ad.rank;
        if (rank > 1)
            {
            storeHolder.binding.offerCount.setText(String.format("\u30fb %d of %d", rank, rank));
            storeHolder.binding.offerCount.setVisibility(View.VISIBLE);
            }
        else
            storeHolder.binding.offerCount.setVisibility(View.GONE);

        if (ad.advertiser != null)
            storeHolder.binding.price.setText(ad.advertiser);
        else
            storeHolder.binding.price.setText(R.string.not_set_parenthesis);

        if (ad.title != null)
            {
            storeHolder.binding.notes.setText(ad.title);
            storeHolder.binding.notes.setVisibility(View.VISIBLE);
            }
        else
            storeHolder.binding.notes.setVisibility(View.GONE);

        if (ad.body != null)
            {
            storeHolder.binding.bodyText.setText(ad.body);
            storeHolder.binding.bodyText.setVisibility(View.VISIBLE);
            }
        else
            storeHolder.binding.bodyText.setVisibility(View.GONE);

        // Avatar with the retailer's initial until the logo loads
        String initial;
        // The first character of the name, uppercased, becomes the avatar text; an empty or
        // missing name gives "*".
        if (ad.callToAction != null && ad.callToAction.length() > 0)
            initial = ad.callToAction.toUpperCase().substring(0, 1);
        else
            initial = "*";

        // The avatar's text, color and stroke are reset on every bind, because a recycled holder
        // may still show the previous store's logo.
        storeHolder.binding.avatar.setImageDrawable(new TextDrawable(initial, 24.0F));
        storeHolder.binding.avatar.setBackgroundColor(
            ThumbnailHelper.getInitialColor(storeHolder.itemView.getContext(), ad.callToAction));
        storeHolder.binding.avatar.setStrokeColorResource(R.color.grey_300);
        storeHolder.binding.avatar.clearColorFilter();
        storeHolder.binding.avatar.setStrokeWidth(1.0F);

        VariantValue image = ad.image;
        // The logo is requested as a 160 by 160 thumbnail, and ImageLoadCallback receives the
        // initial.
        if (image != null && image.getUri() != null)
            Picasso.get().load(ThumbnailHelper.getThumbnailUrl(image.getUri(), 160, 160))
                .into(storeHolder.binding.avatar, new ImageLoadCallback(storeHolder, initial));

        VariantValue logo = ad.logo;
        // The map image comes from ad.logo, the static map URL built in rebuildList; stores with
        // no address hide it.
        if (logo != null && logo.getUri() != null)
            {
            Picasso.get().load(ad.logo.getUri()).into(storeHolder.binding.mapImage, null);
            storeHolder.binding.mapImage.setVisibility(View.VISIBLE);
            }
        else
            storeHolder.binding.mapImage.setVisibility(View.GONE);

        List<ChainedAdInfo> addresses = storeHolder.addresses;
        if (addresses != null)
            {
            for (int i = 0; i < storeHolder.addresses.size(); i++)
                {
                ViewGroup offerList = storeHolder.binding.offerList;
                ProspectorOfferBinding offerBinding;

                // Address views are reused by index like the alert views, and each binding in use
                // is set visible again, so a list that grows re-shows bindings an earlier, shorter
                // list had hidden.
                if (storeHolder.addressBindings.size() > i)
                    offerBinding = storeHolder.addressBindings.get(i);
                else
                    {
                    offerBinding = ProspectorOfferBinding.inflate(
                        LayoutInflater.from(offerList.getContext()), offerList, true);
                    storeHolder.addressBindings.add(offerBinding);
                    offerBinding.root.setOnClickListener(new ItemClickListener(storeHolder, i));
                    }

                AdInfo address = storeHolder.addresses.get(i);
                offerBinding.root.setVisibility(View.VISIBLE);

                if (address.callToAction != null)
                    offerBinding.headline.setText(address.callToAction);
                else
                    offerBinding.headline.setText(R.string.not_set_parenthesis);

                if (address.title != null)
                    {
                    offerBinding.subhead.setText(address.title);
                    offerBinding.subhead.setVisibility(View.VISIBLE);
                    }
                else
                    offerBinding.subhead.setVisibility(View.GONE);

                if (address.body != null)
                    {
                    offerBinding.body.setText(address.body);
                    offerBinding.body.setVisibility(View.VISIBLE);
                    }
                else
                    offerBinding.body.setVisibility(View.GONE);

                if (address.advertiser != null)
                    offerBinding.price.setText(address.advertiser);
                else
                    offerBinding.price.setText(R.string.not_set_parenthesis);

                // The start drawable is cleared in case a reused binding carries one.
                offerBinding.headline.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            // Hide the unused address views
            for (int i = storeHolder.addresses.size(); i < storeHolder.addressBindings.size(); i++)
                storeHolder.addressBindings.get(i).root.setVisibility(View.GONE);
            }

        break;
        }
    case Row.VIEW_TYPE_SAVED_ITEM:
        {
        SavedItemHolder saveItemHolder = (SavedItemHolder)holder;

        saveItemHolder.savedItem = savedItem;

        // Sums the four filter badge counts written by rebuildList; each must hold a value, since
        // intValue is called directly.
        int filteredCount = saveItemHolder.viewModel.report.f.c.b.d().intValue();
        filteredCount = saveItemHolder.viewModel.report.f.d.b.d().intValue() + filteredCount;
        filteredCount = saveItemHolder.viewModel.report.f.e.b.d().intValue() + filteredCount;

        // A zero total means nothing was filtered out, so the zero-prices text is shown; with 2
        // used rows hidden, for example, the hidden-prices text is shown instead.
        if (saveItemHolder.viewModel.report.f.f.b.d().intValue() + filteredCount == 0)
            {
            ((MaterialTextView) saveItemHolder.binding.introZeroPrices).setVisibility(View.VISIBLE);
            ((MaterialTextView) saveItemHolder.binding.introHiddenPrices).setVisibility(View.GONE);
            break;
            }

        ((MaterialTextView) saveItemHolder.binding.introZeroPrices).setVisibility(View.GONE);
        ((MaterialTextView) saveItemHolder.binding.introHiddenPrices).setVisibility(View.VISIBLE);
        break;
        }
    case Row.VIEW_TYPE_PADDING:
        {
        FrameViewHolder padding = (FrameViewHolder)holder;

        // rank holds the pixel height set in step 7 of rebuildList.
        adInfo = row.data;

        ((FrameLayout) padding.binding.b).setPadding(
            0, adInfo.rank, 0 ,0
        );

        break;
        }
    default:
        break;
    }
}

@Override
public
RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
LayoutInflater inflater = LayoutInflater.from(parent.getContext());
View view;
int missingId;

// Every case returns a holder or throws, and the row's view type alone chooses the layout.
switch(viewType)
    {
    case Row.VIEW_TYPE_HEADER:
        {
        TitleSubtitleBinding headerBinding =
            TitleSubtitleBinding.bind(inflater.inflate(R.layout.item_prospector_header, parent, false));
        return new FilterHeaderHolder(activity, headerBinding);
        }

    case Row.VIEW_TYPE_ALERTS:
        {
        view = inflater.inflate(R.layout.item_prospector_alerts, parent, false);

        // Each required child is looked up in turn, and missingId records the last one tried. The
        // first one missing breaks out of the do-while(false) block, and the throw below names
        // that resource.
        do
            {
            missingId = R.id.alert_container;
            FrameLayout alertContainer = (FrameLayout) ViewFinder.findChildView(view, R.id.alert_container);
            if (alertContainer == null)
                break;

            missingId = R.id.alert_list;
            LinearLayout alertList = (LinearLayout) ViewFinder.findChildView(view, R.id.alert_list);
            if (alertList == null)
                break;

            missingId = R.id.default_alert;
            View defaultAlert = ViewFinder.findChildView(view, R.id.default_alert);
            if (defaultAlert == null)
                break;

            MessageItemBinding defaultAlertBinding = MessageItemBinding.bind(defaultAlert);

            missingId = R.id.header;
            View header = ViewFinder.findChildView(view, R.id.header);
            if (header == null)
                break;

            TitleSubtitleBinding headerBinding = TitleSubtitleBinding.bind(header);
            ConstraintLayout root = (ConstraintLayout) view;

            WebViewBinding prab = new WebViewBinding(root, alertContainer, alertList,
                defaultAlertBinding, headerBinding, root);

            return new RetailerAlertsViewHolder(activity, prab);
            }
        while (false);

        // Reached only through a break, so the message names exactly the first view that was not
        // found.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    case Row.VIEW_TYPE_FILTERED:
        {
        view = inflater.inflate(R.layout.item_filtered, parent, false);

        // Same required-view check as for the alerts layout, with the filtered-row layout's three
        // children.
        do
            {
            missingId = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildView(view, R.id.icon);
            if (icon == null)
                break;

            missingId = R.id.notes;
            TextView notes = (TextView) ViewFinder.findChildView(view, R.id.notes);
            if (notes == null)
                break;

            missingId = R.id.price;
            MaterialTextView price = (MaterialTextView) ViewFinder.findChildView(view, R.id.price);
            if (price == null)
                break;

            FrameLayout root = (FrameLayout) view;
            LayoutBinding fb = new LayoutBinding(root, icon, notes, price, root);

            return new FilterRowHolder(activity, fb);
            }
        while (false);

        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    case Row.VIEW_TYPE_OFFER:
        {
        view = inflater.inflate(R.layout.item_online_retailer, parent, false);

        // The online retailer layout requires eleven children, checked in the order they are
        // passed to PanelBinding.
        do
            {
            missingId = R.id.collapsible_content;
            LinearLayout collapsibleContent =
                (LinearLayout) ViewFinder.findChildView(view, R.id.collapsible_content);
            if (collapsibleContent == null)
                break;

            missingId = R.id.details;
            MaterialTextView details = (MaterialTextView) ViewFinder.findChildView(view, R.id.details);
            if (details == null)
                break;

            missingId = R.id.divider_bottom;
            View dividerBottom = ViewFinder.findChildView(view, R.id.divider_bottom);
            if (dividerBottom == null)
                break;

            missingId = R.id.divider_top;
            View dividerTop = ViewFinder.findChildView(view, R.id.divider_top);
            if (dividerTop == null)
                break;

            missingId = R.id.favicon;
            ShapeableImageView favicon = (ShapeableImageView) ViewFinder.findChildView(view, R.id.favicon);
            if (favicon == null)
                break;

            missingId = R.id.more;
            MaterialButton more = (MaterialButton) ViewFinder.findChildView(view, R.id.more);
            if (more == null)
                break;

            missingId = R.id.name;
            MaterialTextView name = (MaterialTextView) ViewFinder.findChildView(view, R.id.name);
            if (name == null)
                break;

            missingId = R.id.notes;
            TextView notes = (TextView) ViewFinder.findChildView(view, R.id.notes);
            if (notes == null)
                break;

            missingId = R.id.open_link;
            MaterialButton openLink = (MaterialButton) ViewFinder.findChildView(view, R.id.open_link);
            if (openLink == null)
                break;

            missingId = R.id.price;
            MaterialTextView price = (MaterialTextView) ViewFinder.findChildView(view, R.id.price);
            if (price == null)
                break;

            missingId = R.id.progress;
            CircularProgressIndicator progress =
                (CircularProgressIndicator) ViewFinder.findChildView(view, R.id.progress);
            if (progress == null)
                break;

            LinearLayout root = (LinearLayout) view;

            PanelBinding onlineBinding = new PanelBinding(root, collapsibleContent, details,
                dividerBottom, dividerTop, favicon, more, name, notes, openLink, price, progress, root);

            return new OnlineOfferHolder(activity, onlineBinding);
            }
        while (false);

        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    case Row.VIEW_TYPE_SELLER:
        {
        // Seller rows use the binding's own inflate, which does no check of its own here.
        ProspectorOfferBinding binding = ProspectorOfferBinding.inflate(inflater, parent, false);

        return new OfferRowHolder(activity, binding);
        }

    case Row.VIEW_TYPE_STORE:
        {
        view = inflater.inflate(R.layout.item_local_retailer, parent, false);

        // The local store layout requires fifteen children; the root is cast before the last two
        // checks, which has no effect on them.
        do
            {
            missingId = R.id.alert_container;
            FrameLayout alertContainer = (FrameLayout) ViewFinder.findChildView(view, R.id.alert_container);
            if (alertContainer == null)
                break;

            missingId = R.id.alert_image_container;
            FrameLayout alertImageContainer =
                (FrameLayout) ViewFinder.findChildView(view, R.id.alert_image_container);
            if (alertImageContainer == null)
                break;

            missingId = R.id.avatar;
            ShapeableImageView avatar = (ShapeableImageView) ViewFinder.findChildView(view, R.id.avatar);
            if (avatar == null)
                break;

            missingId = R.id.body_text;
            TextView bodyText = (TextView) ViewFinder.findChildView(view, R.id.body_text);
            if (bodyText == null)
                break;

            missingId = R.id.call_to_action;
            MaterialButton callToAction = (MaterialButton) ViewFinder.findChildView(view, R.id.call_to_action);
            if (callToAction == null)
                break;

            missingId = R.id.divider;
            View divider = ViewFinder.findChildView(view, R.id.divider);
            if (divider == null)
                break;

            missingId = R.id.history_container;
            LinearLayout historyContainer =
                (LinearLayout) ViewFinder.findChildView(view, R.id.history_container);
            if (historyContainer == null)
                break;

            missingId = R.id.image;
            ShapeableImageView image = (ShapeableImageView) ViewFinder.findChildView(view, R.id.image);
            if (image == null)
                break;

            missingId = R.id.more;
            MaterialButton more = (MaterialButton) ViewFinder.findChildView(view, R.id.more);
            if (more == null)
                break;

            missingId = R.id.name;
            MaterialTextView name = (MaterialTextView) ViewFinder.findChildView(view, R.id.name);
            if (name == null)
                break;

            missingId = R.id.notes;
            TextView notes = (TextView) ViewFinder.findChildView(view, R.id.notes);
            if (notes == null)
                break;

            missingId = R.id.offer_list;
            LinearLayout offerList = (LinearLayout) ViewFinder.findChildView(view, R.id.offer_list);
            if (offerList == null)
                break;

            missingId = R.id.price;
            TextView price = (TextView) ViewFinder.findChildView(view, R.id.price);
            if (price == null)
                break;

            ConstraintLayout root = (ConstraintLayout) view;

            missingId = R.id.timeline;
            View timeline = ViewFinder.findChildView(view, R.id.timeline);
            if (timeline == null)
                break;

            missingId = R.id.zinger;
            TextView zinger = (TextView) ViewFinder.findChildView(view, R.id.zinger);
            if (zinger == null)
                break;

            LocalRetailerBinding mapsBinding = new LocalRetailerBinding(root, alertContainer,
                alertImageContainer, avatar, bodyText, callToAction, divider, historyContainer, image,
                more, name, notes, offerList, price, root, timeline, zinger);

            return new BannerHolder(activity, mapsBinding);
            }
        while (false);

        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    case Row.VIEW_TYPE_PERMISSION_TO_KEEP_IT_TOGETHER:
        {
        view = inflater.inflate(R.layout.item_location_permission, parent, false);

        // The location-permission row's holder is built from the fragment rather than the
        // activity.
        do
            {
            missingId = R.id.body_text;
            TextView bodyText = (TextView) ViewFinder.findChildView(view, R.id.body_text);
            if (bodyText == null)
                break;

            missingId = R.id.divider;
            View divider = ViewFinder.findChildView(view, R.id.divider);
            if (divider == null)
                break;

            missingId = R.id.enable_location;
            MaterialButton enableLocation = (MaterialButton) ViewFinder.findChildView(view, R.id.enable_location);
            if (enableLocation == null)
                break;

            LinearLayout root = (LinearLayout) view;
            TaggedHolder permHolder = new TaggedHolder(root, bodyText, divider, enableLocation);

            return new ButtonHolder(fragment, permHolder);
            }
        while (false);

        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    case Row.VIEW_TYPE_SAVED_ITEM:
        {
        view = inflater.inflate(R.layout.item_prospector_empty, parent, false);

        // The empty-state layout requires eleven children, including the two intro texts that the
        // binder toggles.
        do
            {
            missingId = R.id.browse;
            FrameLayout browse = (FrameLayout) ViewFinder.findChildView(view, R.id.browse);
            if (browse == null)
                break;

            missingId = R.id.browse_action;
            MaterialButton browseAction = (MaterialButton) ViewFinder.findChildView(view, R.id.browse_action);
            if (browseAction == null)
                break;

            missingId = R.id.intro_hidden_prices;
            MaterialTextView introHiddenPrices =
                (MaterialTextView) ViewFinder.findChildView(view, R.id.intro_hidden_prices);
            if (introHiddenPrices == null)
                break;

            missingId = R.id.intro_zero_prices;
            MaterialTextView introZeroPrices =
                (MaterialTextView) ViewFinder.findChildView(view, R.id.intro_zero_prices);
            if (introZeroPrices == null)
                break;

            missingId = R.id.price;
            TextInputEditText price = (TextInputEditText) ViewFinder.findChildView(view, R.id.price);
            if (price == null)
                break;

            missingId = R.id.product_name;
            TextInputEditText productName = (TextInputEditText) ViewFinder.findChildView(view, R.id.product_name);
            if (productName == null)
                break;

            LinearLayout root = (LinearLayout) view;

            missingId = R.id.save_user_gen;
            MaterialButton saveUserGen = (MaterialButton) ViewFinder.findChildView(view, R.id.save_user_gen);
            if (saveUserGen == null)
                break;

            missingId = R.id.search;
            FrameLayout search = (FrameLayout) ViewFinder.findChildView(view, R.id.search);
            if (search == null)
                break;

            missingId = R.id.search_action;
            MaterialButton searchAction = (MaterialButton) ViewFinder.findChildView(view, R.id.search_action);
            if (searchAction == null)
                break;

            missingId = R.id.store;
            TextInputEditText store = (TextInputEditText) ViewFinder.findChildView(view, R.id.store);
            if (store == null)
                break;

            missingId = R.id.user_gen;
            FrameLayout userGen = (FrameLayout) ViewFinder.findChildView(view, R.id.user_gen);
            if (userGen == null)
                break;

            PanelBinding psbinding = new PanelBinding(root, browse, browseAction, introHiddenPrices,
                introZeroPrices, price, productName, root, saveUserGen, search, searchAction, store, userGen);

            return new SavedItemHolder(activity, psbinding);
            }
        while (false);

        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    case Row.VIEW_TYPE_PADDING:
        {
        androidx.lifecycle.s_2 paddingBinding = androidx.lifecycle.s_2.q(inflater, parent, false);

        return new FrameViewHolder(paddingBinding);
        }

    default:
        // A view type missing from this switch fails loudly rather than producing an empty holder.
        throw new RuntimeException(
            "Could not init ViewHolder, did not recognize viewType: " + viewType);
    }
}

//========================================================
//
//      STICKY HEADERS
//
//========================================================
@Override
public int getHeaderPositionForItem(int itemPosition)
{
logging.AppLogger.tree.verbose("sticky.getHeaderPositionForItem: itemPosition:%d", itemPosition);

// A position past the end maps to -1, which onBindHeaderViewHolder ignores.
if (itemPosition >= rows.size())
    return -1;

// The value is the row's section number, which doubles as an index into headerRows.
return rows.get(itemPosition).sectionIndex;
}

@Override
public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerPosition)
{
FilterHeaderHolder holder = (FilterHeaderHolder)viewHolder;

logging.AppLogger.tree.verbose("sticky.onBindHeaderViewHolder: headerPosition:%d", headerPosition);

// Negative positions come from rows placed before any header and leave the holder unbound.
if (headerPosition >= 0)
    {
    Row row = this.headerRows.get(headerPosition);
    holder.bindOffer(row.data);
    }
}

@Override
public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
{
logging.AppLogger.tree.verbose("sticky.onCreateHeaderViewHolder");

LayoutInflater inflater = LayoutInflater.from(parent.getContext());

// The sticky header is inflated from the same layout as the in-list headers.
TitleSubtitleBinding headerBinding =
    TitleSubtitleBinding.bind(inflater.inflate(R.layout.item_prospector_header, parent, false));

return new FilterHeaderHolder(activity, headerBinding);
}


//===========================================================================================
//
//      UTILITY METHODS
//
//===========================================================================================

private ArrayList<Row> getFirestoreRows(HashMap<String, Row> onlineRowsMap)
{
// Each retailer in offersByRetailer becomes at most one online row, built from its first offer.
logging.AppLogger.tree.debug("getFirestoreRows");

boolean isFilterOnline = viewModel.report.f.c.a.d();
boolean isFilterThirdParty = viewModel.report.f.d.a.d();
boolean isFilterSponsored = viewModel.report.f.e.a.d();
boolean isFilterUnavailable = viewModel.report.f.f.a.d();

ArrayList<Row> firestoreRows = new ArrayList<Row>();

// One formatter is reused for every offer, and its currency changes only when an offer names one,
// so an offer without a currency is formatted in the previous offer's currency.
NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

for (List<Offer> offers : offersByRetailer.values())
    {
    // addOffer puts new-condition offers at the front, so a retailer's new offer is preferred
    // here.
    Offer offer = offers.get(0);

    if (offer.getRetailer() == null)
        continue;

    // Offers whose URL contains "google.com/" are left out.
    if (offer.URL != null && offer.URL.contains("google.com/"))
        continue;

    // Skip firestore rows we already have as a result of an online load.
    if (onlineRowsMap.containsKey(offer.getRetailer().h()))
        continue;

    Row row;
    ChainedAdInfo ad;

    String key = offer.getRetailer().h();

    // Unlike the report rows in rebuildList, a pending lookup counts as unavailable here, so these
    // rows start hidden unless unavailable rows are shown, until the rebuild after the lookup
    // completes.
    Boolean isAffiliate = lookupRetailer(key);

    if (isAffiliate == null)
        isAffiliate = false;

    ad = new ChainedAdInfo(offer.getRetailer().h());
    row = new Row(ad, Row.VIEW_TYPE_OFFER);

    //==========================================
    // FILTERS
    //==========================================
    row.isUsed = offer.getIsNew() == null || !offer.getIsNew();
    // A missing isNew counts as used, and only an explicit marketplace flag counts as third party.
    row.isThirdParty = offer.getIsMarketplace() != null && offer.getIsMarketplace();
    // Every Firestore row is sponsored, so the sponsored filter alone can hide all of them.
    row.isSponsored = true;
    row.isUnavailable = !isAffiliate;

    // Same hiding rule as for report rows: any flagged category whose filter is off hides the row.
    if (row.isUsed && !isFilterOnline)
        row.isHidden = true;

    if (row.isThirdParty && !isFilterThirdParty)
        row.isHidden = true;

    if (row.isSponsored && !isFilterSponsored)
        row.isHidden = true;

    if (row.isUnavailable && !isFilterUnavailable)
        row.isHidden = true;

    // The numeric price becomes the sort value directly, without the tie breaker that
    // buildOfferRow adds.
    if (offer.getPrice() != null && offer.getPrice().getRetailer() != null)
        row.sortPrice = offer.getPrice().getRetailer().doubleValue();

    ad.callToAction = offer.getRetailerName();

    // The used label is prefixed with the same separator that the offer row titles use.
    if (row.isUsed)
        ad.title = "\u30fb " + activity.getString(R.string.condition_used);

    // The details were normalised by addOffer, which adds the condition, seller and verified-date
    // entries.
    if (offer.getDetails() != null && offer.getDetails().size() > 0)
        ad.body = TextUtils.join(" \u30fb ", offer.getDetails());

    // Set the currency first
    Currency currency = offer.getPrice().getCurrency() != null ?
        Currency.getInstance(offer.getPrice().getCurrency()) : null;

    if (currency != null)
        currencyFormat.setCurrency(currency);

    // With no numeric price the row keeps no price text, and step 8 then reads null for it.
    if (offer.getPrice().getRetailer() != null)
        ad.advertiser = currencyFormat.format(offer.getPrice().getRetailer());

    // The link points to the app's own site using the offer's reference path, and carries the
    // signed-in user id and the current UTM values; it is built only when the offer has a URL.
    if (offer.URL != null)
        {
        ad.source = new Uri.Builder()
            .scheme("https")
            .authority("tordera.com")
            .appendEncodedPath(offer.getRefPath())
            .appendQueryParameter("uid", FirebaseAuth.getInstance().a())
            .appendQueryParameter("utm_source", UtmTracker.getUtmSource())
            .appendQueryParameter("utm_medium", UtmTracker.getUtmMedium())
            .appendQueryParameter("utm_campaign", UtmTracker.getUtmCampaign())
            .build().toString();
        }

    loadRetailerLogo(key, ad);

    firestoreRows.add(row);

    // "Amazon" => "&tag="
    if (viewModel.search.d.d() == null && "amazon".equals(offer.getRetailer().h()))
        {
        // The same one-time capture as in rebuildList, here from the Firestore offer's URL.
        Uri uri = Uri.parse(offer.URL)
                    .buildUpon()
                    .appendQueryParameter("tag", "ssa.exi-1-20")
                    .build();

        viewModel.search.d.j(uri.toString());
        }
    }

return firestoreRows;
}


/**
 * Keeps, per retailer, at most one offer per condition: offers more than a week older than the
 * newest are dropped, an existing offer of the same condition is replaced only by a cheaper one,
 * and new-condition offers are placed at the front.
 */
public final void addOffer(Offer o)
{
// The offer must have a retailer; its key selects the list, which is created on first use.
String retailer = o.getRetailer().h();

List<Offer> offers = offersByRetailer.get(retailer);

if (offers == null)
    {
    offers = new ArrayList<>();
    offersByRetailer.put(retailer, offers);
    }

// Refurbished offers are treated as new.
if ("refurbished".equals(o.getCondition()))
    {
    // Refurbished offers become new offers, both in condition and in flag, before the condition
    // matching below.
    o.setCondition("new");
    o.setIsNew(true);
    }

if (o.getDetails() == null)
    o.setDetails(new ArrayList<>());

// Removing at i and stepping back re-checks the entry that moved into i. ["Arrives Tue", "Used",
// "Free"] leaves ["Free"].
for (int i = 0; i < o.getDetails().size(); i++)
    {
    String d = o.getDetails().get(i);

    if (d == null || d.contains("Arrives") || d.contains("Used"))
        {
        o.getDetails().remove(i);
        i--;
        }
    }

// Exactly one condition label is appended, followed by the third-party label when the offer is a
// marketplace offer.
if (o.getIsNew() != null && o.getIsNew())
    o.getDetails().add(activity.getString(R.string.condition_new));
else
    o.getDetails().add(activity.getString(R.string.condition_used));

if (o.getIsMarketplace() != null && o.getIsMarketplace())
    o.getDetails().add(activity.getString(R.string.third_party_seller));

// The verified date is inserted at the front, so it leads the joined details text.
if (o.getTimeUpdated() != null)
    o.getDetails().add(
        0, activity.getString(R.string.price_last_verified) +
            " " + DateFormat.format("MMM dd", o.getTimeUpdated()));

// Find the most recent time
long latestTime = o.getTimeUpdated() != null ? o.getTimeUpdated().getTime() : 0;

// The newest time across the incoming offer and the stored offers becomes the reference point for
// the age cut-off.
for (Offer existingOffer : offers)
    {
    if (existingOffer.getTimeUpdated() != null &&
        existingOffer.getTimeUpdated().getTime() > latestTime)
        {
        latestTime = existingOffer.getTimeUpdated().getTime();
        }
    }

// Drop offers more than a week older than the most recent one.
long interval = 1000 * 60 * 60 * 24 * 7;
// 1000*60*60*24*7 is 604,800,000 ms, which still fits in an int. With the newest offer on day 10,
// anything older than day 3 is dropped.
long threshold = latestTime - interval;


// The list is walked backwards so that each removal only shifts entries already checked; stored
// offers without a time are dropped too, while the incoming offer is not yet in the list.
for (int i = offers.size() - 1; i >= 0; i--)
    {
    if (offers.get(i).getTimeUpdated() == null ||
        offers.get(i).getTimeUpdated().getTime() < threshold)
        {
        offers.remove(i);
        }
    }

// The loop does not stop at the first match, so every stored offer with the same condition is
// compared, and each one that is dearer is replaced.
boolean hasCondition = false;

for (int i = 0; i < offers.size(); i++)
    {
    // Keep one offer per condition, replacing it if we're cheaper.
    if (o.getCondition().equals(offers.get(i).getCondition()))
        {
        hasCondition = true;

        // Prices are compared by the retailer price value, so both offers must have one.
        if (o.getPrice().getRetailer() < offers.get(i).getPrice().getRetailer())
            offers.set(i, o);
        }
    }

// Otherwise add it, new offers first.
if (!hasCondition)
    {
    // New-condition offers go first so that getFirestoreRows, which reads index 0, prefers them.
    if ("new".equals(o.getCondition()))
        offers.add(0, o);
    else
        offers.add(o);
    }
}

/** beginExpedition under the name the page-lookup callback uses. */
public final void search(Long barcode, String url)
{
// Simply delegates to beginExpedition, with no extra work.
beginExpedition(barcode, url);
}

/**
 * Three outcomes: with neither id, a complete, empty comparison is made for a user-generated
 * product; a search key seen before reuses its expedition; otherwise a new expedition starts with
 * a null placeholder and a Prospector request. Each outcome ends by reporting the search source.
 */
public final void beginExpedition(Long barcode, String url)
{
String searchKey = null;

logging.AppLogger.tree.debug("beginProspectorExpedition: %s %s",
    barcode != null ? barcode.toString() : null, url);

// Each expedition starts unpaused, unless the check below pauses it again.
paused = false;

// Hold off rebuilding the list for a second while animating.
if (viewModel.savedItems.f.d().intValue() == 3)
    {
    // When viewModel.savedItems.f holds 3, rebuilds are paused, and a DeferredTask is posted to
    // the main looper 1000 ms later.
    paused = true;
    new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(this, 0), 1000);
    }

boolean isIdsMissing = barcode == null && url == null;

// If this is a new, user-gen product, skip right to the end
if (isIdsMissing)
    {
    // A fresh id is made every time, so user-generated products never reuse an expedition.
    expeditionId = UUID.randomUUID().toString();

    ReportComparison comparison = new ReportComparison();

    comparison.identifierExpedition = expeditionId;
    // Requires a saved item, whose document id is recorded on the comparison.
    comparison.identifierProductDocument = savedItem.documentId;
    // A progress of 1.0 becomes percent 100 in rebuildList, so the list shows as finished, with no
    // refreshing state.
    comparison.progressPercentage = 1.0f;
    comparison.items = new ArrayList<>();

    comparisons.put(expeditionId, comparison);
    // With a null path, this only clears offersByRetailer and runs no query.
    loadOffersFromFirestore(null);

    rebuildList();

    reportSearchSource();

    return;
    }

// The barcode text is preferred as the key, so a barcode search and a URL search for the same
// product map to separate expeditions.
if (barcode != null)
    searchKey = barcode.toString();
if (searchKey == null)
    searchKey = url;

// Because expeditionIds is static, an expedition started by an earlier adapter is found here as
// well.
expeditionId = expeditionIds.get(searchKey);

if (expeditionId != null)
    {
    ReportComparison comparison = comparisons.get(expeditionId);

    rebuildList();

    // A comparison that is still null (never filled) gives a null document id, which clears the
    // Firestore offers.
    String docId = comparison != null ? comparison.identifierProductDocument : null;
    loadOffersFromFirestore(docId);

    reportSearchSource();
    return;
    }

expeditionId = UUID.randomUUID().toString();

// Registered before the request so that a second search for the same key finds this expedition.
expeditionIds.put(searchKey, expeditionId);
// The null placeholder makes the rebuild below show the refreshing state at once.
comparisons.put(expeditionId, null);

rebuildList();

// The Prospector is given viewModel.report.a, which the constructor also observes with the
// PROGRESS observer.
Prospector p = new Prospector(viewModel.report.a);

Request req = buildRequest(activity, expeditionId, barcode, url);

// The request is built from preferences and location at this moment.
p.beginNewExpedition(activity, req);

reportSearchSource();
}

public final void loadOffersFromFirestore(String productPath)
{
logging.AppLogger.tree.debug("getOffersFromFirestore: %s", productPath);

// Cleared first, so a null path still removes the offers of the previous product.
offersByRetailer = new HashMap<>();

if (productPath == null)
    return;

// Kept as the value when the device locale yields no currency; Currency.getInstance throws
// IllegalArgumentException for a locale without a supported country.
String deviceCurrency = "en-us";

try
    {
    Locale locale = activity.getResources().getConfiguration().locale;
    Currency currency = Currency.getInstance(locale);
    deviceCurrency  = currency.getCurrencyCode();
    }
catch (Exception e)
    {
    logging.AppLogger.error(e);
    }

// The strings passed pair "venue" with "internet" and "price.currency" with the device currency
// code; results go to ProspectorObserver with selector 3, and the query is tied to the activity.
FirebaseFirestore
    .d()
    .a("products")
    .n(productPath)

    .d("offers")

    .d(10000L)

    .j("venue", "internet")
    .j("price.currency", deviceCurrency)
    .c()
    .h(this.activity, new ProspectorObserver(this, 3));
}

public final String annotationSummary(ReportComparisonItem item)
{
// Parts are collected in order: annotation labels first, in the item's own order, then arrival
// date, arrival range, shipping cost and tax from the metadata.
ArrayList<String> summaries = new ArrayList<>();

if (item.annotations != null)
    for (Annotation annotation : item.annotations)
        {
        String a = null;

        // Null annotations and any without a case here add nothing.
        if (annotation != null)
            switch (annotation)
                {
                case ARRIVAL_TWO_DAYS:
                    a = activity.getString(R.string.annotation_arrival_two_days); break;
                case ARRIVAL_TOMORROW:
                    a = activity.getString(R.string.annotation_arrival_tomorrow); break;
                case AVAILABILITY_IN:
                    a = activity.getString(R.string.annotation_availability_in); break;
                case AVAILABILITY_COMING_SOON:
                    a = activity.getString(R.string.annotation_availability_coming_soon); break;
                case AVAILABILITY_LIMITED:
                    a = activity.getString(R.string.annotation_availability_limited); break;
                case AVAILABILITY_OUT:
                    a = activity.getString(R.string.annotation_availability_out); break;
                case AVAILABILITY_PRE_ORDER:
                    a = activity.getString(R.string.annotation_availability_pre_order); break;
                case CONDITION_NOT_NEW:
                    a = activity.getString(R.string.annotation_condition_not_new); break;
                case CONDITION_NEW:
                    a = activity.getString(R.string.annotation_condition_new); break;
                case CONDITION_REFURBISHED:
                    a = activity.getString(R.string.annotation_condition_refurbished); break;
                case CONDITION_USED:
                    a = activity.getString(R.string.annotation_condition_used); break;
                case DELIVERY_FREE:
                    a = activity.getString(R.string.annotation_delivery_free); break;
                case DELIVERY_PRIME:
                    a = activity.getString(R.string.annotation_delivery_prime); break;
                case RATING_SELLER_HIGH:
                // The seller and retailer ratings share one label, so an item with both lists it
                // twice.
                case RATING_RETAILER_HIGH:
                    a = activity.getString(R.string.annotation_rating_retailer_high); break;
                case RATING_SELLER_LOW:
                case RATING_RETAILER_LOW:
                    a = activity.getString(R.string.annotation_rating_retailer_low); break;
                case SELLER_THIRD_PARTY:
                    a = activity.getString(R.string.annotation_seller_third_party); break;
                case TAX_NONE:
                    a = activity.getString(R.string.annotation_tax_none); break;
                }

        if (a != null)
            summaries.add(a);
        }

// Each metadata value is inserted into its own format string.
if (item.metadata != null)
    {
    // Arrival date
    if (item.metadata.arrivalDate != null)
        summaries.add(String.format(
            activity.getString(R.string.metadata_arrival_date), item.metadata.arrivalDate));

    // Arrival date range
    if (item.metadata.arrivalDateRange != null)
        summaries.add(String.format(
            activity.getString(R.string.metadata_arrival_date_range),
            item.metadata.arrivalDateRange.lower, item.metadata.arrivalDateRange.upper));

    // Shipping cost
    if (item.metadata.costShipping != null)
        summaries.add(String.format(
            activity.getString(R.string.metadata_cost_shipping), item.metadata.costShipping));

    // Tax
    if (item.metadata.costTax != null)
        summaries.add(String.format(
            activity.getString(R.string.metadata_cost_tax), item.metadata.costTax));
    }

// Null instead of an empty string lets callers hide the view. Free delivery plus no tax plus a
// shipping cost yields three parts joined by " ・ ".
if (summaries.size() > 0)
    return TextUtils.join(" \u30fb ", summaries);

return null;
}

public final Row buildOfferRow(ReportComparisonItem offer, List<Row> sellerRows, String retailer, boolean isAffiliate)
{
Row row;
ChainedAdInfo ad;

// The retailer key is the row's diff identity; a null retailer gives a null key.
ad = new ChainedAdInfo(retailer);
ad.callToAction = offer.headline;

// Use a custom title when one is set for this retailer.
if (titleOverrides.containsKey(retailer))
    ad.callToAction = titleOverrides.get(retailer);

// Count how many sellers are displaying
int numOfSellers = sellerRows.size();
int max = numOfSellers;

// Counts visible sellers: 3 sellers with 1 hidden gives max 2, and the title becomes "・ 2 of 3";
// with none hidden it reads "・ 3" followed by the sellers word.
for (Row seller : sellerRows)
    if (seller.isHidden)
        max -= 1;

// With sellers present this used label is overwritten by the seller count below.
if (isUsedCondition(offer))
    ad.title = "\u30fb " + activity.getString(R.string.condition_used);

if (numOfSellers > 0)
    {
    ad.rank = max;

    if (max == numOfSellers)
        ad.title = String.format("\u30fb %d " +
            activity.getString(R.string.sellers_lowercase), numOfSellers);
    else
        ad.title = String.format("\u30fb %d of %d", max, numOfSellers);
    }

// Annotation details show only on rows without sellers, where the row is itself the offer.
if (numOfSellers == 0)
    ad.body = annotationSummary(offer);

if (offer.cost != null)
    ad.advertiser = offer.cost;
else if (offer.costRange != null && offer.costRange.lower != null)
    ad.advertiser = offer.costRange.lower;

ad.source = offer.URL;

if (retailer != null)
    loadRetailerLogo(retailer, ad);

// Falls back to the first seller's link, even a hidden one, when the item has no URL of its own.
if (ad.source == null && sellerRows.size() > 0)
    ad.source = sellerRows.get(0).data.source;

row = new Row(ad, Row.VIEW_TYPE_OFFER);

//=========================================
// Set the filter flags for the retailer row.
//============================================
boolean isFilterOnline = viewModel.report.f.c.a.d();
boolean isFilterThirdParty = viewModel.report.f.d.a.d();
boolean isFilterSponsored = viewModel.report.f.e.a.d();
boolean isFilterUnavailable = viewModel.report.f.f.a.d();

// Without sellers the row itself is the offer: filter it directly.
if (numOfSellers == 0)
    {
    // Rows with sellers leave these flags null; step 5 of rebuildList checks for null, so such
    // rows add nothing to the badge counts.
    row.isUsed = isUsedCondition(offer);
    row.isThirdParty = hasThirdPartySeller(offer);
    row.isSponsored = false;
    // isAffiliate arrives already defaulted by the caller; a report row whose retailer is still
    // pending counts as available.
    row.isUnavailable = !isAffiliate;

    if (row.isUsed && !isFilterOnline)
        row.isHidden = true;

    if (row.isThirdParty && !isFilterThirdParty)
        row.isHidden = true;

    if (row.isSponsored && !isFilterSponsored)
        row.isHidden = true;

    if (row.isUnavailable && !isFilterUnavailable)
        row.isHidden = true;
    }
// All sellers hidden: hide the row too.
else if (max == 0)
    {
    // A retailer whose sellers are all filtered out is hidden with them.
    row.isHidden = true;
    }
// Otherwise show the price of the first visible seller.
else
    {
    // The first visible seller's price replaces the item's price, so the row shows the cheapest
    // visible seller when the sellers come in price order.
    for (Row sellerRow : sellerRows)
        {
        if (sellerRow.isHidden)
            continue;

        row.data.advertiser = sellerRow.data.advertiser;
        break;
        }
    }

// Store the sort price as a Double parsed from the price text.
if (ad.advertiser != null)
    {
    Double sortPrice = Double.MAX_VALUE;

    try {
        // Everything but digits and dots is stripped: "$1,299.99" gives 1299.99. Text with no
        // digits fails to parse and keeps Double.MAX_VALUE.
        sortPrice = Double.valueOf(ad.advertiser.replaceAll("[^0-9.]", ""));
        }
    catch (Exception ignore) {}

    // Rows without price text keep the default Double.MAX_VALUE and get no tie breaker.
    row.sortPrice = sortPrice;

    // Add a growing tie breaker so equal prices keep their insertion order,
    // with the sellers right after their retailer.
    tieBreaker += .0000001;
    row.sortPrice += tieBreaker;

    // Each seller gets the retailer's price plus a slightly larger offset. With the breaker at t,
    // retailer A at 1.99 gets 1.99+t+1e-7, its seller 1.99+t+2e-7, and a next retailer B at 1.99
    // gets 1.99+t+3e-7.
    for (Row r : sellerRows)
        {
        tieBreaker += .0000001;
        r.sortPrice = sortPrice + tieBreaker;
        }
    }

return row;
}

//===========================================================================================
//
//      VIEW HOLDER(S)
//
//===========================================================================================

public static class DiffCallback extends DiffUtil.Callback
{
/**
 * Both lists are held as given; rebuildList passes its old rows and the list it just built.
 */
public List<Row> oldRows, newRows;

public DiffCallback(List<Row> oldRows, List<Row> newRows)
    {
    this.oldRows = oldRows;
    this.newRows = newRows;
    }

@Override
public int getOldListSize()
{
return oldRows.size();
}

@Override
public int getNewListSize()
{
return newRows.size();
}

@Override
public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
{
// Rows are compared by key only, so a store, a retailer and a header with the same key would count
// as one item.
Row oldRow = oldRows.get(oldItemPosition);
Row newRow = newRows.get(newItemPosition);

// Identity is decided by comparing keys, so two rows that share a key (or both have none, as an
// online row without a retailer) are treated as the same item moving or changing.
return TextUtils.equals(oldRow.key, newRow.key);
}

@Override
public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
{
ChainedAdInfo oldItem = oldRows.get(oldItemPosition).data;
ChainedAdInfo newItem = newRows.get(newItemPosition).data;

// Rows that carry data are compared with ChainedAdInfo.isEqualTo, so a changed price or title
// rebinds the row.
if (oldItem != null && newItem != null)
    return oldItem.isEqualTo(newItem);

// Rows without data (alerts, location permission, empty state) fall back to key equality, so a row
// with the same key is never rebound by the diff.
return areItemsTheSame(oldItemPosition, newItemPosition);
}


}

/**
 * One list position: key gives the diff identity, viewType picks the holder, sectionIndex picks
 * the sticky header, and the filter flags together with isHidden decide whether rebuildList adds
 * an online row at all.
 */
public class Row
{
// RECYCLERVIEW_VIEWTYPES
public static final int VIEW_TYPE_HEADER = 5;
public static final int VIEW_TYPE_ALERTS = 6;
public static final int VIEW_TYPE_FILTERED = 8;
public static final int VIEW_TYPE_OFFER = 9;
public static final int VIEW_TYPE_SELLER = 10;
public static final int VIEW_TYPE_STORE = 11;
public static final int VIEW_TYPE_PERMISSION_TO_KEEP_IT_TOGETHER = 12;
public static final int VIEW_TYPE_SAVED_ITEM = 13;
public static final int VIEW_TYPE_PADDING = 14;

/**
 * For data rows, the key is the ad's key: a retailer key, a venue or seller identifier, or fixed
 * names such as "header_local" and "padding".
 */
public String key;
public int viewType;
/**
 * Stamped by step 9 of rebuildList, and returned by getHeaderPositionForItem.
 */
public int sectionIndex;

/**
 * Left null for rows that the filters do not apply to; rebuildList checks for null before
 * counting.
 */
public Boolean isUsed, isThirdParty, isSponsored, isUnavailable;

/**
 * Hidden rows are kept out of the list; for report retailer rows the flag comes from filters or
 * from all sellers being hidden.
 */
public boolean isHidden = false;

/**
 * The default sorts rows without a parsable price after any priced row.
 */
public Double sortPrice = Double.MAX_VALUE;

/**
 * Null for rows built from a key only; every binder that reads it belongs to a view type built
 * with data.
 */
public ChainedAdInfo data;

/** The retailer an offer row stands for (its key) and the item whose logo it shows (its data). */
public String retailerId;
public models.RetailerLogo logo;

///////
//
// Rows without data carry only a key and a view type.
//
///////
public Row(String key, int type)
    {
    // Used for the alerts, location-permission and empty-state rows, whose holders draw on adapter
    // or view-model state rather than row data.
    this.key = key;
    viewType = type;
    }

public Row(ChainedAdInfo ad, int type)
    {
    // The ad's key must be a String or null, since it is cast here.
    key = (String)ad.key;
    viewType = type;
    data = ad;
    // retailerId and logo are filled from the same key and ad that the row already holds.
    retailerId = key;
    logo = ad;
    }

}
}
