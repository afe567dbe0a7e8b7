/*
 * Routes outbound links and retailer deeplinks. Links using the app's custom scheme, and wrapped
 * links, become https URIs. Links to foreign hosts are wrapped in the app's redirect path with
 * attribution parameters. Each link then opens through an external view intent, the in-app view
 * model, or a tab-style launch, depending on the configured URL handler. Per-retailer deeplink
 * data is parsed once from a configured JSON string into two static maps, which tryDeeplinkOnExit
 * and unwrapDeeplinkStopDomain read after calling initDeeplinkConfig. unwrapDeeplinkStopDomain
 * resolves one redirect hop per request, and RedirectUnwrapListener calls it again for each hop
 * until a host on the retailer's list appears.
 */
package app.auth;

import app.listeners.BundleUtils;
import app.listeners.CallbackDispatcher2;
import app.listeners.TaskCallback;
import app.viewmodel.ComparisonViewModel;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.j0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.services.ShareBroadcastReceiver;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeeplinkUtils {
    /**
     * Maps a retailer key to the earliest time an exit deeplink may fire again, not to the time of
     * the last one; as a static in-memory map it starts empty in every process.
     */
    public static final Map<String, Calendar> lastDeeplinkTimes = new HashMap<>();
    /**
     * Built on the first unwrap that needs a network request and reused by every later one; its
     * connections do not follow redirects.
     */
    public static x2.p_2 requestQueue = null;
    /**
     * Maps a retailer key to its Android package name; tryDeeplinkOnExit and
     * unwrapDeeplinkStopDomain both read it only after calling initDeeplinkConfig.
     */
    public static Map<String, String> deeplinkPackages = null;
    /**
     * Holds a list for each retailer that has a package entry; the list is empty when the config
     * gives no "domains".
     */
    public static Map<String, List<String>> deeplinkDomains = null;

    /**
     * Expects a JSON object keyed by retailer, each value holding an "android" package string and
     * an optional "domains" array; any exception is logged rather than thrown.
     */
    public static void initDeeplinkConfig() {
        try {
            // Both maps are created before anything is read, so after the first call they are
            // non-null and this block never runs again, even when the string was empty or parsing
            // threw partway; the maps then keep whatever entries were already added.
            if (deeplinkPackages == null || deeplinkDomains == null) {
                deeplinkPackages = new HashMap<>();
                deeplinkDomains = new HashMap<>();

                String deeplinks = com.google.firebase.remoteconfig.a_2.d().f("deeplinks");
                if (!TextUtils.isEmpty(deeplinks)) {
                    JSONObject deeplinkConfig = new JSONObject(deeplinks);
                    Iterator<?> keys = deeplinkConfig.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();

                        JSONObject deeplinkForApp = deeplinkConfig.getJSONObject(key);

                        // A retailer without an "android" entry is left out of both maps, so its
                        // domains are ignored too.
                        if (deeplinkForApp.has("android")) {
                            String androidPackageName = deeplinkForApp.getString("android");
                            deeplinkPackages.put(key, androidPackageName);

                            List<String> deeplinkDomainsForApp = new ArrayList<>();
                            deeplinkDomains.put(key, deeplinkDomainsForApp);

                            if (deeplinkForApp.has("domains")) {
                                JSONArray domains = deeplinkForApp.getJSONArray("domains");
                                for (int i = 0; i < domains.length(); i++) {
                                    // Elements are stored by their string form, so a non-string
                                    // entry is kept as its JSON text.
                                    deeplinkDomainsForApp.add(domains.get(i).toString());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "Issue initializing deeplinks remote config data.", new Object[0]);
        }
    }

    /**
     * Returns the bitmap of a BitmapDrawable, or a VectorDrawable drawn at its intrinsic size;
     * other drawable types, API levels below 21 and any exception give null, so callers must
     * accept a null icon.
     */
    public static Bitmap getDrawableBitmap(Context context, int drawableRes) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable drawable = d0.a_2.d(context, drawableRes);
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    return bitmapDrawable.getBitmap();
                } else if (drawable instanceof VectorDrawable) {
                    VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                    int color = context.getResources().getColor(R.color.tordera_primary);

                    // ARGB_8888 keeps an alpha channel, so the area around the drawn shape stays
                    // transparent.
                    Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    // g0.a_2.j gets the color before draw() runs, so whatever it applies reaches
                    // the rendered pixels.
                    g0.a_2.j(vectorDrawable, color);
                    vectorDrawable.draw(canvas);

                    return bitmap;
                }
            }
        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "Trouble getting drawable for CCT.", new Object[0]);
        }

        return null;
    }

    /**
     * Activity.getReferrer exists from API 22, so older versions and launches without a referrer
     * both yield null.
     */
    public static String getReferrerHost(Activity activity) {
        if (Build.VERSION.SDK_INT >= 22) {
            Uri referrer = activity.getReferrer();
            if (referrer != null) {
                return referrer.getHost();
            }
        }

        return null;
    }

    /**
     * Builds a share link for the page at localUri and hands the result to TaskCallback together
     * with route, product and context. The page's own query is dropped and replaced by the
     * FirebaseAuth a() value and fixed utm parameters. A product adds its title to the description
     * and supplies the image; an offer replaces the title with its formatted price and retailer
     * name. A null product or offer keeps the string-resource defaults.
     */
    public static void shareLink(Context context, Uri localUri, Product product, Offer offer, ResultCallback<Intent> route) {
        Uri uri = localUri.buildUpon()
                .clearQuery()
                .appendQueryParameter("uid", FirebaseAuth.getInstance().a())
                .appendQueryParameter("utm_source", "storeapp")
                .appendQueryParameter("utm_medium", "social")
                .appendQueryParameter("utm_campaign", "share-link")
                .build();

        String shareTitle = context.getString(R.string.social_title);
        String socialDescription = context.getString(R.string.social_description_2);
        if (product != null) {
            socialDescription = t.f_2.a(socialDescription, " ").append(product.getTitle()).toString();
        }

        Uri shareImage = null;
        if (product != null && product.getImage() != null) {
            shareImage = Uri.parse(product.getImage().getUrl());
        }

        if (offer != null) {
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            // Currency.getInstance throws IllegalArgumentException for an unrecognised code and
            // nothing here catches it, so shareLink would end before any link is requested.
            formatter.setCurrency(Currency.getInstance(offer.getPrice().getCurrency()));
            shareTitle = t.f_2.a(formatter.format(offer.getPrice().getRetailer()), " @ ")
                    .append(offer.getRetailerName())
                    .append(" (found by StoreApp)")
                    .toString();
        }

        // Every parameter group below is merged into the builder's c bundle before p(2) is called;
        // the keys are distinct across groups, so no putAll overwrites an earlier value.
        j0_2 builder = rb.a_2.c().a();
        builder.N(uri);
        builder.M("https://link.storeapp.example");

        Bundle newData = BundleUtils.createBundle("utm_source", "storeapp", "utm_medium", "social");
        newData.putString("utm_campaign", "share-link");
        ((Bundle) builder.c).putAll(newData);

        newData = new Bundle();
        newData.putString("st", shareTitle);
        // shareImage is null when the product or its image is missing, and the "si" key is still
        // put with that null value.
        newData.putParcelable("si", shareImage);
        newData.putString("sd", socialDescription);
        ((Bundle) builder.c).putAll(newData);

        qa.d_2.c();
        newData = new Bundle();
        qa.d_2 firebaseApp = qa.d_2.c();
        firebaseApp.a();
        newData.putString("apn", firebaseApp.a.getPackageName());
        ((Bundle) builder.c).putAll(newData);

        newData = new Bundle();
        newData.putString("ibi", "IOS_BUNDLE_ID");
        newData.putString("isi", "APP_STORE_ID");
        ((Bundle) builder.c).putAll(newData);

        (builder.p(2)).d(new TaskCallback(route, product, context));
    }

    /**
     * A null activity or missing extras return false instead of throwing; only "deep_link" under
     * "launch_type" gives true.
     */
    public static boolean isDeepLinkLaunch(Activity activity) {
        if (activity == null)
            return false;

        Bundle extras = activity.getIntent().getExtras();
        if (extras == null)
            return false;

        return ("deep_link".equals(extras.getString("launch_type")));
    }

    /**
     * Unlike its neighbours, this does not check activity for null, so callers must pass a
     * non-null activity.
     */
    public static boolean isCompareMode(Activity activity) {
        return activity.getIntent() != null && "compare".equals(activity.getIntent().getStringExtra("mode"));
    }

    /**
     * Compare mode counts even with no intent data; otherwise any data URI on the intent, whatever
     * its scheme, counts as a deeplink.
     */
    public static boolean isDeepLinkOrCompare(Activity activity) {
        if (activity == null) {
            return false;
        } else if (isCompareMode(activity)) {
            return true;
        } else {
            return activity.getIntent().getData() != null;
        }
    }

    // Can only be called from activities since this uses startActivityForResult
    public static void openChromeWebStore(Activity activity) {
        try {
            o.d_2.a_2 builder = new o.d_2.a_2();
            builder.e(false);
            builder.d(2);
            // getDrawableBitmap may return null, and that null is passed to b() unchanged.
            builder.b(getDrawableBitmap(activity, R.drawable.ic_arrow_back_24px));
            builder.f = false;
            o.d_2 customTab = builder.a();

            customTab.a.setData(Uri.parse("https://chrome.google.com/webstore/detail/storeapp/EXTENSION_ID"));
            // The outcome returns to the activity's onActivityResult under request code 33423,
            // which is how a caller tells this launch apart.
            activity.startActivityForResult(customTab.a, 33423);
        } catch (Exception ex) {
            // Any failure, including no activity able to handle the intent, is logged and the
            // method returns normally.
            logging.AppLogger.error(ex);
        }
    }

    /**
     * A null uri returns before anything is logged. Example: a link on another shop's host becomes
     * an https link on the app's redirect path, with the original link as "url" plus "uid",
     * "source", "medium" and "campaign" for each non-null value. Links already on either of the
     * app's two hosts, or with no authority, are used as given.
     */
    public static void launchUrl(Context context, Uri uri, String retailer, String utmSource, String utmMedium, String utmCampaign) {
        if (uri == null) {
            return;
        }

        Object[] objArr = new Object[5];
        objArr[0] = uri.toString();
        objArr[1] = retailer;
        objArr[2] = utmSource;
        objArr[3] = utmMedium;
        objArr[4] = utmCampaign;

        logging.AppLogger.Tree sink = logging.AppLogger.tree;
        sink.debug("launchUrl: %s %s %s %s %s", objArr);

        // getAuthority includes any port or user info, so a link to the app's host with an
        // explicit port does not match and gets wrapped.
        String host = uri.getAuthority();

        if (host != null && !host.equalsIgnoreCase("storeapp.example") && !host.equalsIgnoreCase("r.storeapp.example")) {
            Uri.Builder finalUri = new Uri.Builder()
                    .scheme("https")
                    .authority("storeapp.example")
                    .appendEncodedPath("redirect")
                    .appendQueryParameter("url", uri.toString());

            String uid = FirebaseAuth.getInstance().a();
            if (uid != null) {
                finalUri.appendQueryParameter("uid", uid);
            }

            if (utmSource != null) {
                finalUri.appendQueryParameter("source", utmSource);
            }

            if (utmMedium != null) {
                finalUri.appendQueryParameter("medium", utmMedium);
            }

            if (utmCampaign != null) {
                finalUri.appendQueryParameter("campaign", utmCampaign);
            }

            uri = finalUri.build();
        }

        // The result is compared with equals without a null check, so getUrlHandler must return a
        // non-null string.
        String urlHandler = ConfigPreferences.getUrlHandler(context);

        boolean isDeeplinkWebview = context instanceof HomeActivity;
        // Only "custom" is downgraded. Example: handler "custom" from any activity other than
        // HomeActivity, whatever the compare setting, ends in launchUrlInternal.
        if (urlHandler.equals("custom")) {
            if (!isDeeplinkWebview) {
                // Outside the home activity, links open in a browser tab
                urlHandler = "internal";
            }
            if (ConfigPreferences.getCompare(context).equals("product_screen")) {
                // Make sure that all things launch a new browser tab if comparing product screen only
                urlHandler = "internal";
            }
        }

        // Any handler string other than "external" or "custom", including unknown ones, falls
        // through to launchUrlInternal.
        switch (urlHandler) {
            case "external":
                logging.AppLogger.tree.debug("launchUrlExternal: %s", uri.toString());

                // Only the external and internal paths log a click; the custom path does not.
                AnalyticsTracker tracker = new AnalyticsTracker(context);
                tracker.logClick(retailer);

                // The override runs before "handler" is appended, so when both apply, "abtest"
                // comes before "handler" in the query.
                uri = applyAbTestOverride(uri);

                uri = uri.buildUpon()
                        .appendQueryParameter("handler", "external")
                        .build();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);

                context.startActivity(intent);
                break;
            case "custom":
                sink = logging.AppLogger.tree;
                objArr = new Object[1];
                objArr[0] = uri.toString();

                sink.debug("launchUrlCustom: %s", objArr);

                uri = uri.buildUpon()
                        .appendQueryParameter("handler", "custom")
                        .build();

                sink = logging.AppLogger.tree;

                sink.debug("in-app webview: " + uri.toString());
                // The URL reaches the screen only by setting search.query on the
                // ComparisonViewModel through k(); when context is not an f0_2, the custom path
                // opens nothing.
                if (context instanceof f0_2) {
                    f0_2 lifecycle = (f0_2) context;
                    ComparisonViewModel viewModel = new d0_2(lifecycle)
                            .a(ComparisonViewModel.class);

                    viewModel.search.query.k(uri.toString());
                }
                break;
            case "internal":
            default:
                launchUrlInternal(context, uri, retailer);
        }
    }

    /** launchUrl under the name the home screens use. */
    public static void openUrl(Context context, Uri uri, String retailer, String utmSource, String utmMedium, String utmCampaign) {
        launchUrl(context, uri, retailer, utmSource, utmMedium, utmCampaign);
    }

    /** launchUrlInternal (a browser tab) under the name the tabbed screen uses. */
    public static void openUrl(Context context, Uri uri, String retailer) {
        launchUrlInternal(context, uri, retailer);
    }

    /**
     * Logs the click, applies the abtest override, tags the link with "handler=internal", and adds
     * both an action button and a menu item that broadcast the link to ShareBroadcastReceiver.
     * Unlike launchUrl, a null uri throws at the first line.
     */
    public static void launchUrlInternal(Context context, Uri uri, String retailer) {
        logging.AppLogger.tree.debug("launchUrlInternal: %s", uri.toString());

        AnalyticsTracker tracker = new AnalyticsTracker(context);
        tracker.logClick(retailer);

        uri = applyAbTestOverride(uri);

        uri = uri.buildUpon()
                .appendQueryParameter("handler", "internal")
                .build();

        // The final link, including the handler and any abtest parameter, travels as the broadcast
        // intent's data.
        Intent shareLinkIntent = new Intent(context, ShareBroadcastReceiver.class)
                .setData(uri);

        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing pending intent;
        // FLAG_IMMUTABLE provides the mutability flag that Android 12 and later require when a
        // PendingIntent is created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                59345,
                shareLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        o.d_2.a_2 builder = new o.d_2.a_2();
        builder.e(false);
        builder.b(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_arrow_back_24px));

        Bitmap shareIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_share_24px);
        // These string keys are the Custom Tabs action-button extras: an id of 0, the share icon,
        // a description and the pending intent to fire.
        Bundle menuItem = new Bundle();
        menuItem.putInt("android.support.customtabs.customaction.ID",
                0);
        menuItem.putParcelable("android.support.customtabs.customaction.ICON",
                shareIcon);
        menuItem.putString("android.support.customtabs.customaction.DESCRIPTION",
                "Share Link");
        menuItem.putParcelable("android.support.customtabs.customaction.PENDING_INTENT",
                pendingIntent);
        builder.a.putExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE", menuItem);
        builder.a.putExtra("android.support.customtabs.extra.TINT_ACTION_BUTTON", true);

        // c can still be null at this point, so the list is created before the share item is
        // added.
        if (builder.c == null) {
            builder.c = new ArrayList<>();
        }

        // The menu item reuses the same pending intent, so the toolbar button and "Share..." send
        // the same broadcast.
        menuItem = new Bundle();
        menuItem.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", "Share...");
        menuItem.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", pendingIntent);
        builder.c.add(menuItem);

        builder.f = false;
        o.d_2 customTabsIntent = builder
                .a();

        try {
            customTabsIntent.a.setData(uri);
            // The intent is started through d0.a_2.a_3.b with no options bundle; only
            // ActivityNotFoundException is caught, so when no handler exists nothing opens.
            d0.a_2.a_3.b(context, customTabsIntent.a, null);
        } catch (ActivityNotFoundException ex) {
            logging.AppLogger.error(ex);
        }
    }

    /**
     * Null in gives null out; any other URI is resolved through its string form.
     */
    public static Uri resolveUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        return resolveUrlString(uri.toString());
    }

    /**
     * Runs three ordered steps. An "iab" link is replaced by its "url" parameter when that
     * parameter is present. An "alert" link becomes a product page URL built from itemId, the
     * FirebaseAuth a() value and push utm parameters. Any remaining custom-scheme prefix becomes
     * the app's https host. Because the iab step runs first, a wrapped custom-scheme target is
     * also converted by the later steps. Other strings are parsed unchanged.
     */
    public static Uri resolveUrlString(String urlString) {
        if (urlString == null) {
            return null;
        }

        if (urlString.startsWith("storeapp://iab")) {
            Uri uri = Uri.parse(urlString);
            String urlParam = uri.getQueryParameter("url");

            if (urlParam != null) {
                urlString = urlParam;
            }
        }

        if (urlString.startsWith("storeapp://alert")) {
            Uri uri = Uri.parse(urlString);
            String itemId = uri.getQueryParameter("itemId");
            // %s prints a missing itemId, or a null a() value, as the text "null".
            urlString = String.format("https://storeapp.example/products/%s?uid=%s&utm_source=storeapp&utm_medium=push", itemId, FirebaseAuth.getInstance().a());
        }

        if (urlString.startsWith("storeapp://")) {
            // String.replace swaps every occurrence of the prefix, not only the leading one, so a
            // copy embedded in a query value is rewritten too.
            return Uri.parse(urlString.replace("storeapp://", "https://storeapp.example/"));
        } else {
            return Uri.parse(urlString);
        }
    }

    /** applyAbTestOverride under the name the in-app browser uses. */
    public static Uri addOverride(Uri uri) {
        return applyAbTestOverride(uri);
    }

    /** A tablet-wide screen (smallest width 600dp or more), where the sheet sits beside the content. */
    public static boolean isWideLayout(Activity activity) {
        return device.DeviceInfo.isTablet(activity.getResources().getConfiguration());
    }

    /**
     * Appends "abtest" when the configured value is non-empty and the authority contains the app's
     * name as a substring. A uri without an authority throws inside the try; that and any config
     * error are logged, and the uri comes back unchanged.
     */
    public static Uri applyAbTestOverride(Uri uri) {
        try {
            String abtest = com.google.firebase.remoteconfig.a_2.d().f("redirect_service_abtest");

            if (!TextUtils.isEmpty(abtest)) {
                if (uri.getAuthority().contains("storeapp")) {
                    uri = uri.buildUpon()
                            .appendQueryParameter("abtest", abtest)
                            .build();

                    logging.AppLogger.tree.debug("tryABTestOverride: %s", uri);
                }
            }
        } catch (Exception ex) {
            logging.AppLogger.tree.error(ex, "There was an issue adding the override to the redirect URL.", new Object[0]);
        }

        return uri;
    }


    /**
     * Sends the user to the retailer's own app for the page they were viewing, at most once per
     * retailer every 24 hours. It needs all of the following: the "deeplink_on_exit" flag from
     * a_2.d().c(), the user preference of the same name (default true), the "custom" URL handler,
     * a URL from currentUrl or else fallback, a retailer resolved from that URL, and a package for
     * that retailer. If any is missing, it returns quietly.
     */
    public static void tryDeeplinkOnExit(final androidx.fragment.app.r_2 activity, boolean forceSeamlessDeeplink) {
        try {
            boolean remoteEnabled = com.google.firebase.remoteconfig.a_2.d().c("deeplink_on_exit");
            boolean userEnabled = androidx.preference.g_2.a(activity).getBoolean("deeplink_on_exit", true);
            if (!remoteEnabled || !userEnabled) {
                // Turned off with remote config or by the user's preference
                return;
            }

            // Make sure have the deeplinks data
            initDeeplinkConfig();

            String urlHandler = ConfigPreferences.getUrlHandler(activity);
            if (!urlHandler.equals("custom")) {
                return;
            }

            ComparisonViewModel viewModel = new d0_2(activity)
                    .a(ComparisonViewModel.class);

            String url = viewModel.search.currentUrl.d();
            if (url == null) {
                url = viewModel.search.fallback.d();
            }

            if (url == null) {
                return;
            }

            String retailer = UrlRetailerResolver.resolveRetailer(url);
            if (retailer == null) {
                return;
            }

            String androidPackageName = deeplinkPackages.get(retailer);
            if (androidPackageName == null) {
                return;
            }

            Calendar lastDeeplink = lastDeeplinkTimes.get(retailer);
            Calendar now = Calendar.getInstance();

            // Example: a deeplink at 10:00 stores 10:00 the next day, so a call at 15:00 finds now
            // before it and does nothing, while a call at 10:00 the next day passes. The time is
            // stored before the launch, so a launch that throws still blocks that retailer for 24
            // hours.
            if (lastDeeplink == null || !now.before(lastDeeplink)) {
                now.add(Calendar.HOUR, 24); // Only deeplink out again 24 hours from now

                lastDeeplinkTimes.put(retailer, now);

                logging.AppLogger.tree.debug("tryDeeplinkOnExit: package:%s deeplink:%s", androidPackageName, url);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));

                // From API 30 the flags choose the target instead of a package; if no default
                // non-browser handler exists, startActivity throws ActivityNotFoundException,
                // which the catch below logs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int flags = 0;
                    flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
                    flags |= Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER;
                    flags |= Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT;
                    // Only a default non-browser handler may open it; no package is set
                    intent.setFlags(flags);
                } else {
                    intent.setPackage(androidPackageName); // Go directly into the app if installed
                }

                // The intent starts immediately when forced or on API 28 and below; on API 29 and
                // later it otherwise goes to the notification, and only the immediate start logs
                // the deeplink-out event.
                if (forceSeamlessDeeplink || Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    activity.startActivity(intent);

                    AnalyticsTracker tracker = new AnalyticsTracker(activity);
                    tracker.logDeeplinkOut(retailer, null, true, UtmTracker.getUtmSource(), UtmTracker.getUtmMedium(), UtmTracker.getUtmCampaign());
                } else {
                    // On newer devices a notification offers the deeplink instead
                    NotificationHelper.showContinueNotification(activity, intent, retailer);
                }
            }
        } catch (Exception ex) {
            logging.AppLogger.tree.error(ex, "tryDeeplinkOnExit: Error trying to continue in retailer's app where they left off in StoreApp.", new Object[0]);
        }
    }

    /**
     * Resolves uri, possibly over several redirect hops, to a link on one of the retailer's
     * allowed hosts and reports it through callback. Returns false when no callback will come: a
     * null callback or retailer, no package or domains for the retailer, or an exception. Returns
     * true once an answer is pending or already delivered. On an allowed host the callback runs
     * synchronously, before true is returned.
     */
    public static boolean unwrapDeeplinkStopDomain(Context context, Uri uri, String retailer, int maxRedirects, ResultCallback<Uri> callback) {
        try {
            Object[] objArr = new Object[2];
            objArr[0] = retailer;
            objArr[1] = uri;

            logging.AppLogger.tree.debug("unwrapDeeplinkStopDomain: %s: %s", objArr);

            initDeeplinkConfig();

            if (callback == null) {
                return false;
            }

            if (retailer == null) {
                return false;
            }

            String androidPackageName = deeplinkPackages.get(retailer);
            if (androidPackageName == null) {
                return false;
            }

            List<String> allowedDomains = deeplinkDomains.get(retailer);
            if (allowedDomains == null || allowedDomains.size() == 0) {
                return false;
            }

            String redirectUrlString = uri.getQueryParameter("redirect");
            // Only links on the app's deals path that carry a "redirect" parameter are unwrapped
            // locally; the unwrapped target is still checked against the allowed hosts below.
            if (redirectUrlString != null && uri.toString().startsWith("https://storeapp.example/deals")) {
                // The target is in the query, so no network request is needed
                logging.AppLogger.tree.debug("unwrapDeeplinkStopDomain: we can unwrap this one without a network request: %s", uri);

                uri = Uri.parse(redirectUrlString);
            }

            // Matching is an exact string comparison of hosts, so a subdomain of an allowed host
            // does not match.
            if (allowedDomains.contains(uri.getHost())) {
                logging.AppLogger.tree.debug("unwrapDeeplinkStopDomain: success: %s", uri);

                callback.onResult(uri, null);
            } else {
                if (requestQueue == null) {
                    // Redirects are not followed so each hop can be checked
                    requestQueue = y2.t_2.b(context, new y2.g_2() {
                        @Override
                        public HttpURLConnection createConnection(URL url) throws IOException {
                            HttpURLConnection connection = super.createConnection(url);
                            // If redirects were followed, the listener would see only the final
                            // response and never the Location of each hop.
                            connection.setInstanceFollowRedirects(false);
                            return connection;
                        }
                    });
                }

                y2.d_2 cache = (y2.d_2) requestQueue.e;
                cache.a();

                // RedirectUnwrapListener receives the error path, reads the status and Location
                // there, and gets the retailer key as its last argument.
                y2.q_2 request = new y2.q_2(uri.toString(),
                        new CallbackDispatcher2(uri, callback),
                        new RedirectUnwrapListener(callback, uri, allowedDomains, maxRedirects, context, retailer));
                // Caching is off, so each hop is fetched fresh instead of being answered from an
                // earlier response.
                request.setShouldCache(false);
                requestQueue.a(request);
            }

        } catch (Exception e) {
            logging.AppLogger.error(e);
            return false;
        }

        return true;
    }
}
