/*
 * Turns app actions into Firebase Analytics parameter bundles and hands each one, with an event
 * name, to the a method of the FirebaseAnalytics instance kept in the analytics field. Most log
 * methods fill a Bundle, often through putProductParams or putAlertParams, which both split
 * category strings with CategoryPath. Free text is cut to 100 characters by truncateParam, and
 * null entries are stripped by removeNullValues just before the hand-off. UTM values come either
 * from arguments or from UtmTracker at call time. The class also copies Remote Config values into
 * ConfigPreferences and starts Firestore product lookups, and it ends with alias methods that
 * forward to the loggers.
 */
package analytics;

import app.listeners.BundleUtils;
import app.listeners.LookupCallbackRouter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.PriceLevels;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.auth.ConfigPreferences;
import app.auth.ResultCallback;
import app.auth.UtmTracker;

import java.util.ArrayList;
import java.util.List;

import r2.f_2;

import labels.ContentTypeMapper;

import text.TextFormatter;

import u7.h1_2;
import u7.x1_2;

import v2.e_2;

import ya.r_2;

import logging.AppLogger;

/**
 * Logs user actions to Firebase Analytics.
 */
public class AnalyticsTracker {

    /**
     * Set once in the constructor. The scheduling and remote-config methods also reach through it
     * to its a member.
     */
    public FirebaseAnalytics analytics;

    /**
     * FirebaseAnalytics.getInstance returns the process-wide instance, so every tracker built here
     * shares one analytics object.
     */
    public AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * SCREEN_CLASS is the fragment's simple class name, so fragment must not be null. A null
     * screenName is dropped by removeNullValues rather than handed over.
     */
    public void logScreenView(Fragment fragment, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.getClass().getSimpleName());
        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * contentType is an int code that ContentTypeMapper.itemTypeName turns into a name. A null
     * itemId or a null mapped name leaves that key out of the bundle.
     */
    public void logViewItem(String itemId, int contentType) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, truncateParam(itemId));

        String returnedContentType = ContentTypeMapper.itemTypeName(contentType);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, returnedContentType);

        // The intent is the current UTM medium.
        bundle.putString("intent", UtmTracker.getUtmMedium());

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Unlike logViewAlert, this method reads alert and productSnapshot without null checks, so
     * both must be non-null when it is called.
     */
    public void logViewOffer(DocumentSnapshot productSnapshot, Alert alert, String source, String medium, String campaign) {
        Bundle bundle = new Bundle();
        // putAlertParams runs first, so the ITEM_ID, PRICE and CURRENCY put below replace its
        // values. PRICE ends up as the alert price, if it has one, not the item's compare price.
        putAlertParams(bundle, productSnapshot, alert);

        bundle.putString("source", source);
        bundle.putString("medium", medium);
        bundle.putString("campaign", campaign);

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productSnapshot.l().j());
        if (alert.getPrice() != null) {
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, alert.getPrice());
        }
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, alert.getCurrency());
        bundle.putString("intent", medium);
        // With no retailer, retailer_id is put as null. removeNullValues then drops the key, so
        // the bundle carries no retailer_id at all.
        if (alert.getRetailer() != null) {
            bundle.putString("retailer_id", alert.getRetailer().h());
        } else {
            bundle.putString("retailer_id", null);
        }

        // Stripping nulls last covers null source, medium or campaign arguments as well as any
        // null field left by putAlertParams.
        removeNullValues(bundle);
        analytics.a("view_offer", bundle);
    }

    /**
     * Uses the same view_offer event name as logViewOffer but carries only source, medium,
     * campaign, intent and an optional retailer_id, with no item, price or category fields.
     */
    public void logViewOfferLink(String retailerId, String source, String medium, String campaign) {
        Bundle bundle = BundleUtils.createBundle(
                "source", source,
                "medium", medium);
        bundle.putString("campaign", campaign);
        bundle.putString("intent", medium);
        if (retailerId != null) {
            bundle.putString("retailer_id", retailerId);
        }

        removeNullValues(bundle);
        analytics.a("view_offer", bundle);
    }

    /**
     * Accepts a null alert or productSnapshot. putAlertParams returns early on a null snapshot,
     * the item and price block below is skipped, and retailer_id is dropped, so only traffic
     * fields remain.
     */
    public void logViewAlert(DocumentSnapshot productSnapshot, Alert alert, String source, String medium, String campaign) {
        Bundle bundle = new Bundle();
        // putAlertParams runs first, so the ITEM_ID, PRICE and CURRENCY put below replace its
        // values. PRICE ends up as the alert price, if it has one, not the item's compare price.
        putAlertParams(bundle, productSnapshot, alert);

        bundle.putString("source", source);
        bundle.putString("medium", medium);
        bundle.putString("campaign", campaign);
        if (alert != null && productSnapshot != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productSnapshot.l().j());
            if (alert.getPrice() != null) {
                bundle.putDouble(FirebaseAnalytics.Param.PRICE, alert.getPrice());
            }
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, alert.getCurrency());
        }
        bundle.putString("intent", medium);
        if (alert != null && alert.getRetailer() != null) {
            bundle.putString("retailer_id", alert.getRetailer().h());
        } else {
            bundle.putString("retailer_id", null);
        }

        removeNullValues(bundle);
        analytics.a("view_alert", bundle);
    }

    /**
     * Same shape as logViewOfferLink, under the view_alert event name.
     */
    public void logViewAlertLink(String retailerId, String source, String medium, String campaign) {
        Bundle bundle = BundleUtils.createBundle(
                "source", source,
                "medium", medium);
        bundle.putString("campaign", campaign);
        bundle.putString("intent", medium);
        if (retailerId != null) {
            bundle.putString("retailer_id", retailerId);
        }

        removeNullValues(bundle);
        analytics.a("view_alert", bundle);
    }

    /**
     * putProductParams runs first and puts folderId as ITEM_ID. CONTENT_TYPE comes from the int
     * result through ContentTypeMapper.wishlistTypeName, and folder_name is added only for a
     * non-null title.
     */
    public void logAddToWishlist(Product product, String folderId, String folderTitle, int result) {
        Bundle bundle = new Bundle();
        putProductParams(bundle, product, folderId);

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentTypeMapper.wishlistTypeName(result));

        if (folderTitle != null) {
            bundle.putString("folder_name", truncateParam(folderTitle));
        }

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle);
    }

    /**
     * A null category is sent as the literal "(default)" rather than dropped. A result of 0 adds
     * no origin key, and any other value is named by ContentTypeMapper.searchOriginName.
     */
    public void logSearch(String query, String category, SearchSource searchSource, int result) {
        Bundle bundle = new Bundle();

        // The search string, limited to 100 characters.
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, truncateParam(query));

        // The search category.
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category == null ? "(default)" : category);

        // The search source: "suggested", "auto-complete" or "keyword".
        if (searchSource != null) {
            bundle.putString("method", searchSource.label);
        }

        if (result != 0) {
            bundle.putString("origin", ContentTypeMapper.searchOriginName(result));
        }

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    /**
     * The UTM values are read from UtmTracker when the click happens, so the bundle reflects
     * whatever source, medium and campaign are current then. Each is truncated like the element
     * name.
     */
    public void logClick(String element)
    {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, truncateParam(element));

        b.putString(FirebaseAnalytics.Param.SOURCE, truncateParam(UtmTracker.getUtmSource()));
        b.putString(FirebaseAnalytics.Param.MEDIUM, truncateParam(UtmTracker.getUtmMedium()));
        b.putString(FirebaseAnalytics.Param.CAMPAIGN, truncateParam(UtmTracker.getUtmCampaign()));

        removeNullValues(b);
        analytics.a("click", b);
    }

    /**
     * logShareOffer and logShareProduct build the same SHARE bundle and differ only in the
     * CONTENT_TYPE literal. method carries the share medium untruncated.
     */
    public void logShareOffer(String folderId, Product product, String medium) {
        Bundle bundle = new Bundle();
        putProductParams(bundle, product, folderId);

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "offer");
        bundle.putString("method", medium);

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.SHARE, bundle);
    }

    public void logShareProduct(String folderId, Product product, String medium) {
        Bundle bundle = new Bundle();
        putProductParams(bundle, product, folderId);

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "product");
        bundle.putString("method", medium);

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * Parameter names shift here: medium becomes "method", addtlSource becomes "medium" and
     * campaignName becomes "campaign". CONTENT_TYPE is "native" when isApp is true and "web"
     * otherwise.
     */
    public void logDeeplinkOut(String medium, String deeplink, boolean isApp, String source, String addtlSource, String campaignName) {
        Bundle bundle = BundleUtils.createBundle(
                "method", medium,
                "destination", deeplink);
        bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                isApp ? "native" : "web");

        bundle.putString("source", truncateParam(source));
        bundle.putString("medium", addtlSource == null ? null : addtlSource);
        bundle.putString("campaign", truncateParam(campaignName));

        removeNullValues(bundle);
        analytics.a("deeplink_out", bundle);
    }

    /**
     * Argument order matters. The mapped utmMedium name fills logDeeplinkOut's addtlSource slot,
     * which is put under "medium". addtlSource fills its campaignName slot, which is put under
     * "campaign". A utmMedium of 0 yields null, which is later stripped.
     */
    public void logDeeplinkOutByMedium(String medium, String deeplink, boolean isApp, String source, int utmMedium, String addtlSource) {
        logDeeplinkOut(medium, deeplink, isApp, source, utmMedium == 0 ? null : ContentTypeMapper.mediumName(utmMedium), addtlSource);
    }

    /**
     * utmMedium is an int code. A value of 0 gives a null medium that removeNullValues removes,
     * and any other code is named by ContentTypeMapper.mediumName.
     */
    public void logAppOpen(String utmSource, int utmMedium, String utmCampaign) {
        Bundle bundle = new Bundle();

        bundle.putString("source", truncateParam(utmSource));
        bundle.putString("medium", utmMedium == 0 ? null : ContentTypeMapper.mediumName(utmMedium));
        bundle.putString("campaign", truncateParam(utmCampaign));

        removeNullValues(bundle);

        analytics.a(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }

    /**
     * The same bundle goes to both events. create_folder is always handed over, and
     * create_folder_organic follows for any dialogAction other than "unboxing", including null.
     */
    public void logCreateFolder(int guide, String name, String dialogAction)
    {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentTypeMapper.folderTypeName(guide));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, truncateParam(name));
        bundle.putString("origin", truncateParam(dialogAction));

        removeNullValues(bundle);

        analytics.a("create_folder", bundle);

        if (!"unboxing".equals(dialogAction)) {
            analytics.a("create_folder_organic", bundle);
        }
    }

    /**
     * The event name is "upgrade_" plus the given suffix, with an empty bundle. The suffix is
     * neither checked nor truncated.
     */
    public void logUpgrade(String eventName) {
        Bundle bundle = new Bundle();
        analytics.a("upgrade_" + eventName, bundle);
    }

    /**
     * Same shape as logUpgrade, with an "interstitial_" prefix.
     */
    public void logInterstitial(String eventName) {
        Bundle bundle = new Bundle();
        analytics.a("interstitial_" + eventName, bundle);
    }

    public void logLogin(boolean silent) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        r_2 firebaseUser = firebaseAuth.f;
        if (firebaseUser == null)
            return;

        bb.e_2.a().b(firebaseUser.d1());

        // The label is d() of the first b1() entry. When that label is "firebase" and a second
        // entry exists, the second entry's label is used instead. For example, entries labelled
        // "firebase" then "password" give "password". An empty list leaves the label null.
        String loginMethod = null;
        if (firebaseUser.b1().size() > 0) {
            loginMethod = firebaseUser.b1().get(0).d();
        }
        if (firebaseUser.b1().size() > 1 && "firebase".equals(loginMethod)) {
            loginMethod = firebaseUser.b1().get(1).d();
        }

        // With silent set, the prefix is always added, so a null label becomes the string
        // "silent-null", which removeNullValues keeps.
        if (silent) {
            loginMethod = "silent-" + loginMethod;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, loginMethod);

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * Picks the label exactly as logLogin does, but with no silent prefix. A null label leaves
     * METHOD out of the bundle.
     */
    public void logSignUp() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        r_2 firebaseUser = firebaseAuth.f;
        if (firebaseUser == null)
            return;

        String signUpMethod = null;
        if (firebaseUser.b1().size() > 0) {
            signUpMethod = firebaseUser.b1().get(0).d();
        }
        if (firebaseUser.b1().size() > 1 && "firebase".equals(signUpMethod)) {
            signUpMethod = firebaseUser.b1().get(1).d();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, signUpMethod);

        removeNullValues(bundle);
        analytics.a(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * Cuts values down to at most 100 characters.
     */
    public final String truncateParam(String value) {
        if (value == null) return null;

        // A 150-character value comes back as its first 100 characters. Values of 100 characters
        // or fewer are returned unchanged.
        if (value.length() <= 100) {
            return value;
        }

        return value.substring(0, 100);
    }

    /**
     * Removes every key whose value is null.
     */
    public final void removeNullValues(Bundle bundle) {
        try {
            // Keys are copied into a list first, so removing entries does not disturb the key set
            // the loop walks over. Any exception is logged and can leave the bundle only partly
            // cleaned.
            ArrayList<String> keys = new ArrayList<>(bundle.keySet());
            for(String key : keys) {
                Object value = bundle.get(key);
                if (value == null) {
                    bundle.remove(key);
                }
            }
        } catch(Exception ex) {
            AppLogger.tree.error(ex, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
        }
    }

    /**
     * name fills both ITEM_NAME and ITEM_LIST_NAME. guide is an int code named through
     * ContentTypeMapper.listTypeName.
     */
    public void logViewItemList(int guide, String name) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentTypeMapper.listTypeName(guide));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, truncateParam(name));
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, truncateParam(name));

        removeNullValues(bundle);

        analytics.a(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    /**
     * Any exception while reading adSize or nimbusInfo is logged, and then nothing is handed over.
     */
    public void logAdNimbus(f_2 adSize, e_2 nimbusInfo) {
        try {
            Bundle bundle = new Bundle();

            // Joins the w and h fields as "WxH", so 320 and 50 give "320x50".
            bundle.putString("ad_format", String.format("%dx%d", adSize.w, adSize.h));

            // The numeric fields are always put, while the three strings are added only when
            // non-null.
            bundle.putDouble("bid_raw", nimbusInfo.bid_raw);
            bundle.putInt("width", nimbusInfo.width);
            bundle.putInt("height", nimbusInfo.height);
            bundle.putInt("is_interstitial", nimbusInfo.is_interstitial);
            bundle.putInt("is_mraid", nimbusInfo.is_mraid);
            if (nimbusInfo.auction_id != null) {
                bundle.putString("auction_id", nimbusInfo.auction_id);
            }
            if (nimbusInfo.network != null) {
                bundle.putString("network", nimbusInfo.network);
            }
            if (nimbusInfo.type != null) {
                bundle.putString("type", nimbusInfo.type);
            }

            removeNullValues(bundle);

            analytics.a("ad_nimbus", bundle);
        } catch(Exception ex) {
            AppLogger.error(ex);
        }
    }

    /**
     * Walks grantResults by index and reads permissions at the same index. An exception on any
     * entry ends the whole loop, so later results are not reported.
     */
    public void logPermissionResult(String[] permissions, int[] grantResults)
    {
        try
        {
            for(int i=0; i<grantResults.length; i++)
            {
                // type stays -1 for any permission not listed below, and the second switch has no
                // case for -1, so such results produce no event.
                int type = -1;
                String permission = permissions[i];
                boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);

                switch(permission)
                {
                    case Manifest.permission.ACCESS_CHECKIN_PROPERTIES:
                        type = 1;
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        type = 2;
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        type = 3;
                        break;
                    case Manifest.permission.CAMERA:
                        type = 4;
                        break;
                    case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                        type = 0;
                        break;
                }

                // Codes 0 to 3 share the permission_location event, and 4 maps to
                // permission_camera. response is "allowed" only for PERMISSION_GRANTED, so it is
                // never null and these bundles skip removeNullValues.
                switch(type)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        Bundle bundleLocation = new Bundle();
                        bundleLocation.putString("response", granted ? "allowed" : "denied");
                        analytics.a("permission_location", bundleLocation);
                        break;
                    case 4:
                        Bundle bundleCamera = new Bundle();
                        bundleCamera.putString("response", granted ? "allowed" : "denied");
                        analytics.a("permission_camera", bundleCamera);
                        break;
                }
            }
        }
        catch(Exception ex)
        {
            AppLogger.tree.error(ex, "Failed to log result of permission result.", new Object[0]);
        }
    }

    /**
     * ITEM_ID gets folderId even when product is null, and in that case nothing else is added.
     */
    public final void putProductParams(Bundle bundle, Product product, String folderId) {
        if (folderId != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, folderId);
        }

        if (product == null) {
            return;
        }

        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, truncateParam(product.getTitle()));

        // A category of "A > B > C > D" gives ITEM_CATEGORY and category_1 "A", category_2 "B",
        // category_3 "C", category_last "D", and category_full the whole string. Missing levels
        // stay null and are stripped later by the caller.
        CategoryPath splitCategory = new CategoryPath(product.getCategory());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, truncateParam(splitCategory.first));
        bundle.putString("category_1", truncateParam(splitCategory.first));
        bundle.putString("category_2", truncateParam(splitCategory.second));
        bundle.putString("category_3", truncateParam(splitCategory.third));
        bundle.putString("category_last", truncateParam(splitCategory.last));
        bundle.putString("category_full", truncateParam(splitCategory.full));

        // Only the USD price levels are read, and CURRENCY "USD" and QUANTITY 1 are added whenever
        // they exist. Each number is null-checked first because putDouble and putInt take
        // primitives, so a null wrapper would throw on unboxing.
        if (product.getPrices() != null && product.getPrices().getUsd() != null) {
            PriceLevels currencyLevels = product.getPrices().getUsd();
            if (currencyLevels.getCommission() != null)
            {
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, currencyLevels.getCommission());
            }
            if (currencyLevels.getFull() != null) {
                bundle.putDouble(FirebaseAnalytics.Param.PRICE, currencyLevels.getFull());
            }
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1);

            // Fields below are custom
            if (currencyLevels.getCheapest() != null) {
                bundle.putDouble("cheapest", currencyLevels.getCheapest());
            }
            if (currencyLevels.getCheapestNew() != null) {
                bundle.putDouble("cheapest_new", currencyLevels.getCheapestNew());
            }
            if (currencyLevels.getCheapestTrusted() != null) {
                bundle.putDouble("cheapest_trusted", currencyLevels.getCheapestTrusted());
            }
            if (currencyLevels.getQuantity() != null) {
                bundle.putInt("offer_count", currencyLevels.getQuantity());
            }
            if (currencyLevels.getRetailers() != null) {
                bundle.putInt("retailer_count", currencyLevels.getRetailers());
            }
        }

        if (product.getAttributes() != null && product.getAttributes().getBrand() != null) {
            bundle.putString("brand", truncateParam(product.getAttributes().getBrand()));
        }
    }

    /**
     * Splits a category string on " > " into its first three levels and its last level. A
     * one-level string such as "Toys" sets first and last to "Toys" and leaves second and third
     * null. A null category leaves every field null.
     */
    public class CategoryPath
    {
        public String full;
        public String first;
        public String second;
        public String third;
        public String last;

        public CategoryPath(String category)
        {
            if (category != null)
            {
                full = category;
                String[] parts = category.split(" > ");

                first = parts[0];

                if (parts.length >= 2)
                {
                    second = parts[1];
                }
                if (parts.length >= 3)
                {
                    third = parts[2];
                }

                // last is the final split part, so for one or two levels it repeats first or
                // second.
                last = parts[parts.length - 1];
            }
        }
    }

    /**
     * Returns with the bundle untouched when productSnapshot is null. Otherwise it adds ID, name
     * and category fields, plus value fields when the alert has a price.
     */
    public final void putAlertParams(Bundle bundle, DocumentSnapshot productSnapshot, Alert alert) {
        if (productSnapshot == null) {
            return;
        }

        SavedItem item = productSnapshot.q(SavedItem.class);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productSnapshot.l().j());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, truncateParam(item.getTitle()));

        // Only the first reference in the categories list is used. An absent or empty list leaves
        // every category key out.
        List<DocumentReference> categoryList = (List<DocumentReference>) productSnapshot.c("categories");
        if (categoryList != null && categoryList.size() > 0) {
            DocumentReference lastCategory = categoryList.get(0);
            // Turn the category document path into a "A > B > C" display path.
            String category = lastCategory.j().replace("categories/", "")
                    .replace("/-/", " > ")
                    .replace("-", " ")
                    .replace(" and ", " & ");
            // The order of the replacements above matters: "/-/" must become " > " before single
            // hyphens become spaces. For example, "categories/home-and-garden/-/tools" becomes
            // "home & garden > tools" before toDisplayText runs, and CategoryPath then splits it.
            category = TextFormatter.toDisplayText(category);
            CategoryPath splitCategory = new CategoryPath(category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, truncateParam(splitCategory.first));
            bundle.putString("category_1", truncateParam(splitCategory.first));
            bundle.putString("category_2", truncateParam(splitCategory.second));
            bundle.putString("category_3", truncateParam(splitCategory.third));
            bundle.putString("category_last", truncateParam(splitCategory.last));
            bundle.putString("category_full", truncateParam(splitCategory.full));
        }

        if (alert != null && alert.getPrice() != null) {
            // VALUE is 4% of the alert price, computed with a float factor, so a price of 250
            // gives about 10 rather than exactly 10.0.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, alert.getPrice() * 0.04f);
            if (item.getPriceCompare() != null) {
                bundle.putDouble(FirebaseAnalytics.Param.PRICE, item.getPriceCompare());
            }
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, alert.getCurrency());
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        }
    }

    /**
     * No bundle is built and nothing is truncated. eventName goes with 0 into a new h1_2, which is
     * passed to dispatcher.a.execute. setUserId routes its argument through here.
     */
    public void scheduleAnalyticsTask(String eventName) {
        x1_2 dispatcher = analytics.a;
        h1_2 task = new h1_2(dispatcher, eventName, 0);
        dispatcher.a.execute(task);
    }

    /**
     * Copies Remote Config values into ConfigPreferences under the same key names, always with
     * false as the last argument.
     */
    public void syncRemoteConfig(Context context, FirebaseRemoteConfig remoteConfig) {
        // read/store remote config keys at the top level
        String navigation = remoteConfig.f("navigation");
        String search = remoteConfig.f("search");
        String compare = remoteConfig.f("compare");
        String urlHandler = remoteConfig.f("url_handler");
        boolean skipDlp = remoteConfig.c("skip_dlp");
        String adSdkMode = remoteConfig.f("ad_sdk");
        String adAdmobFormat = remoteConfig.f("ad_admob_format");
        String adNimbusFormat = remoteConfig.f("ad_nimbus_format");
        String adBannerCollapsible = remoteConfig.f("ad_banner_collapsible");
        // The numeric values are cast to int, which drops whatever does not fit an int.
        int adInlineStart = (int)remoteConfig.e("ad_inline_start");
        int adInlineFrequency = (int)remoteConfig.e("ad_inline_frequency");

        ConfigPreferences.setString(context, "navigation", navigation, false);
        ConfigPreferences.setString(context, "search", search, false);
        ConfigPreferences.setString(context, "compare", compare, false);
        ConfigPreferences.setString(context, "url_handler", urlHandler, false);
        ConfigPreferences.setSkipDlp(context, skipDlp, false);
        ConfigPreferences.setString(context, "ad_sdk", adSdkMode, false);
        ConfigPreferences.setString(context, "ad_admob_format", adAdmobFormat, false);
        ConfigPreferences.setString(context, "ad_nimbus_format", adNimbusFormat, false);
        ConfigPreferences.setString(context, "ad_banner_collapsible", adBannerCollapsible, false);
        ConfigPreferences.setInt(context, "ad_inline_start", adInlineStart, false);
        ConfigPreferences.setInt(context, "ad_inline_frequency", adInlineFrequency, false);

        // Add up all of the pro upgrade paths.
        ArrayList<String> freeUpgradePaths = new ArrayList<>();

        // Builds a "/"-joined list in a fixed order: yearly, monthly, signin, scan, watch, search,
        // share, desktop, invite. For example, yearly_upgrade "pro_yearly_trial",
        // free_upgrade_signin true and free_upgrade_scan 3, with the rest unset, give
        // "trial/signin/scan3".
        String yearlyUpgrade = remoteConfig.f("yearly_upgrade");
        if(!TextUtils.isEmpty(yearlyUpgrade)) {
            // replace strips the prefix wherever it occurs in the string, not only at the start.
            freeUpgradePaths.add(yearlyUpgrade.replace("pro_yearly_", ""));
        }
        String monthlyUpgrade = remoteConfig.f("monthly_upgrade");
        if(!TextUtils.isEmpty(monthlyUpgrade)) {
            freeUpgradePaths.add(monthlyUpgrade.replace("pro_monthly_", ""));
        }
        if(remoteConfig.c("free_upgrade_signin")) {
            freeUpgradePaths.add("signin");
        }

        int scanEvents = (int)remoteConfig.e("free_upgrade_scan");
        // A count of 0 or less leaves that path out, and a positive count is appended to the
        // label.
        if(scanEvents > 0) {
            freeUpgradePaths.add("scan" + scanEvents);
        }
        int watchEvents = (int)remoteConfig.e("free_upgrade_watch");
        if(watchEvents > 0) {
            freeUpgradePaths.add("watch" + watchEvents);
        }
        int searchEvents = (int)remoteConfig.e("free_upgrade_search");
        if(searchEvents > 0) {
            freeUpgradePaths.add("search" + searchEvents);
        }
        int shareEvents = (int)remoteConfig.e("free_upgrade_share");
        if(shareEvents > 0) {
            freeUpgradePaths.add("share" + shareEvents);
        }
        if(remoteConfig.c("free_upgrade_desktop")) {
            freeUpgradePaths.add("desktop");
        }
        int inviteEvents = (int)remoteConfig.e("free_upgrade_invite");
        if(inviteEvents > 0) {
            freeUpgradePaths.add("invite" + inviteEvents);
        }

        // With no paths configured, nothing is passed to the a member at all.
        if (freeUpgradePaths.size() > 0) {
            this.analytics.a.a(null, "free_upgrade_steps", TextUtils.join("/", freeUpgradePaths), false);
        }
    }

    /**
     * A null item returns without calling the callback, whereas a null document id answers it at
     * once with two nulls.
     */
    public static void fetchProduct(SavedItem item, ResultCallback<Product> callback) {
        if (item == null) {
            return;
        }

        // Prefers the id that h() gives from the item's product reference, and falls back to the
        // item's own documentId.
        String productDocId = item.getProduct() != null
                ? item.getProduct().h()
                : item.documentId;
        if (productDocId == null) {
            callback.onResult(null, null);
            return;
        }

        // Otherwise the id is looked up in the products collection, with the callback wrapped in a
        // LookupCallbackRouter.
        FirebaseFirestore.d()
                .a("products")
                .n(productDocId)
                .g()
                .d(new LookupCallbackRouter(callback, 5));
    }


    // Names the callers use for the members above.

    public void applyRemoteConfig(Context context, com.google.firebase.remoteconfig.a_2 remoteConfig) {
        syncRemoteConfig(context, remoteConfig);
    }

    /**
     * Passes the id straight to scheduleAnalyticsTask as its event name argument.
     */
    public void setUserId(String userId) {
        scheduleAnalyticsTask(userId);
    }

    /**
     * setAnonymous and setDebugMode both run logLogin, and the flag only switches the silent
     * prefix.
     */
    public void setAnonymous(boolean silent) {
        logLogin(silent);
    }

    public void setDebugMode(boolean silent) {
        logLogin(silent);
    }

    public void trackSignUp() {
        logSignUp();
    }

    public void trackUpgrade(String eventName) {
        logUpgrade(eventName);
    }

    public void trackInvite(String eventName) {
        logInterstitial(eventName);
    }

    /**
     * trackProduct and logScan both build the same ADD_TO_WISHLIST bundle as logAddToWishlist.
     */
    public void trackProduct(Product product, String folderId, String folderTitle, int result) {
        logAddToWishlist(product, folderId, folderTitle, result);
    }

    public void logScan(Product product, String folderId, String folderTitle, int result) {
        logAddToWishlist(product, folderId, folderTitle, result);
    }

    public void addProductParams(Bundle bundle, Product product, String folderId) {
        putProductParams(bundle, product, folderId);
    }

    public void trackEvent(String medium, String deeplink, boolean isApp, String source, int utmMedium, String addtlSource) {
        logDeeplinkOutByMedium(medium, deeplink, isApp, source, utmMedium, addtlSource);
    }

    /**
     * Fills source, medium and campaign from UtmTracker at call time and uses the view_offer event
     * name.
     */
    public void trackVisit(String retailerId) {
        logViewOfferLink(retailerId, UtmTracker.getUtmSource(), UtmTracker.getUtmMedium(), UtmTracker.getUtmCampaign());
    }

    /**
     * addDefaultParams and addCommonParams add nothing; both only strip null entries.
     */
    public void addDefaultParams(Bundle bundle) {
        removeNullValues(bundle);
    }

    public void addCommonParams(Bundle bundle) {
        removeNullValues(bundle);
    }
}
