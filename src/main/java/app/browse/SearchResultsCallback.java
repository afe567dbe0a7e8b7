/*
 * Receives search results on behalf of a SearchAdapter. m logs Prospector report progress and
 * child headlines without changing the adapter. onResponse turns a JSON array into at most three
 * deal entries. onErrorResponse stores an empty deals list. Both of these last paths set
 * dealsLoaded and rebuild the adapter's items.
 */
package app.browse;

import android.net.Uri;
import android.text.TextUtils;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.Image;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.ReportComparison;
import com.zalvaza.tordera.prospector.ReportComparisonItem;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

public final class SearchResultsCallback implements androidx.lifecycle.u_2, x2.q_2.b_2, x2.q_2.a_2 {
    public final SearchAdapter adapter;

    @Override
    public void m(Object obj) {
        ReportComparison comparison = (ReportComparison) obj;
        Float progressPercentage = comparison.progressPercentage;
        // Progress is logged as a percentage, or as -1 when it is null. Example: 0.42 logs as
        // 42.0.
        logging.AppLogger.tree.debug("onProspectorReportChanged: %s, (%f)", comparison.identifierExpedition,
                progressPercentage != null ? progressPercentage.floatValue() * 100.0f : -1.0f);
        // Only the headlines of child items are logged; top-level items without children add
        // nothing.
        for (ReportComparisonItem item : comparison.items) {
            List<ReportComparisonItem> children = item.children;
            if (children != null) {
                for (ReportComparisonItem child : children) {
                    logging.AppLogger.tree.debug("report: %s", child.headline);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(x2.v_2 volleyError) {
        SearchAdapter searchAdapter = this.adapter;
        logging.AppLogger.tree.error(volleyError, "Deals: Issue fetching auto-complete data.", new Object[0]);
        // The deals section vanishes, and loading can finish once products have also reported.
        searchAdapter.dealsLoaded = true;
        searchAdapter.deals = new ArrayList();
        searchAdapter.updateItems();
    }

    @Override
    public void onResponse(Object obj) {
        SearchAdapter searchAdapter = this.adapter;
        JSONArray jSONArray = (JSONArray) obj;
        // The flag is set before parsing, so a JSONException still counts as loaded; that path
        // skips updateItems.
        searchAdapter.dealsLoaded = true;
        logging.AppLogger.tree.debug("Deals: " + jSONArray.toString(), new Object[0]);
        try {
            ArrayList<ChainedAdInfo> arrayList = new ArrayList<>();
            // At most three deals are shown
            int remaining = 3;
            for (int index = 0; index < jSONArray.length(); index++) {
                JSONObject jSONObject = jSONArray.getJSONObject(index);
                String optString = jSONObject.optString("url");
                // The url is required because it becomes the entry id that the diff matches on;
                // entries without one are skipped and do not use up the limit.
                if (!TextUtils.isEmpty(optString)) {
                    ChainedAdInfo chainedAdInfo = new ChainedAdInfo(optString);
                    chainedAdInfo.type = "deal";
                    // This is the index in the JSON array, including skipped entries. Example: if
                    // entry 0 has no url, the first deal gets "1".
                    chainedAdInfo.mediaType = Integer.toString(index);
                    Alert alert = new Alert();
                    alert.setCampaign("search-alert");
                    alert.setTitle(jSONObject.optString("title"));
                    alert.setSubtitle(jSONObject.optString("description"));
                    alert.setRetailerName(jSONObject.optString("retailerName"));
                    alert.URL = jSONObject.optString("url");
                    // The folder path takes remaining, so successive deals get 3, 2 and 1.
                    alert.setFolder(FirebaseFirestore.d().b("users/-1/folders/" + remaining));
                    // Each alert expires 86,400,000 ms, that is 24 hours, after parsing.
                    alert.setTimeExpired(new Date(System.currentTimeMillis() + 86400000));
                    SavedItem savedItem = new SavedItem();
                    chainedAdInfo.tag = savedItem;
                    savedItem.documentId = "-1";
                    savedItem.setType("search");
                    savedItem.setAlerts(new ArrayList());
                    savedItem.getAlerts().add(alert);
                    savedItem.setTitle(alert.getTitle());
                    JSONObject optJSONObject = jSONObject.optJSONObject("image");
                    if (optJSONObject != null) {
                        String optString2 = optJSONObject.optString("url");
                        if (!TextUtils.isEmpty(optString2)) {
                            chainedAdInfo.setLogoUri(Uri.parse(optString2));
                            savedItem.setImage(new Image());
                            savedItem.getImage().setUrl(optString2);
                        }
                    }
                    if (jSONObject.optJSONObject("timeUpdated") != null) {
                        // optLong yields 0 when _seconds is absent, which gives the epoch; seconds
                        // are multiplied by 1000 for milliseconds.
                        Long seconds = Long.valueOf(jSONObject.optJSONObject("timeUpdated").optLong("_seconds"));
                        if (seconds != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(seconds.longValue() * 1000);
                            alert.setTimeUpdated(calendar.getTime());
                            chainedAdInfo.expiration = alert.getTimeUpdated();
                        }
                    }
                    chainedAdInfo.title = alert.getTitle();
                    chainedAdInfo.body = SavedItemsManager.getCampaignDetails(null, savedItem, alert);
                    if (alert.getRetailerName() != null) {
                        chainedAdInfo.callToAction = alert.getRetailerName();
                        // The retailer name becomes a slug: lowercase, ".com" removed, then every
                        // character outside a-z and 0-9 dropped. Example: "Best-Buy.com" becomes
                        // "bestbuy". The slug names both the square image and the retailers
                        // document.
                        String replaceAll = alert.getRetailerName().toLowerCase().replace(".com", "").replaceAll("[^a-z0-9]", "");
                        if (!TextUtils.isEmpty(replaceAll)) {
                            chainedAdInfo.setImageUri(SavedItemsManager.parseImageUri(String.format("https://x.catalog.example/retailers/%s/square", replaceAll)));
                            alert.setRetailer(FirebaseFirestore.d().a("retailers").n(replaceAll));
                        } else {
                            chainedAdInfo.setImageUri(null);
                        }
                    }
                    // optDouble yields NaN for a missing or non-numeric quality, so the quality,
                    // score and grade are set only for a number.
                    Double quality = Double.valueOf(jSONObject.optDouble("quality"));
                    if (!quality.isNaN()) {
                        alert.setQuality(quality.floatValue());
                        chainedAdInfo.score = quality.floatValue();
                        chainedAdInfo.store = alert.getGradeString();
                    }
                    AdInfo adInfo = new AdInfo("search");
                    adInfo.title = searchAdapter.activity.getString(R.string.hot_deal);
                    adInfo.setImageResId(R.drawable.ic_round_local_fire_department_24);
                    // Each deal gets a child AdInfo with the hot-deal title and the fire icon.
                    chainedAdInfo.child = adInfo;
                    arrayList.add(chainedAdInfo);
                    remaining--;
                    if (remaining <= 0) {
                        break;
                    }
                }
            }
            searchAdapter.deals = arrayList;
            searchAdapter.updateItems();
        } catch (JSONException e) {
            // On a parse error the adapter's deals and items stay as they were.
            logging.AppLogger.tree.error(e, "Issue with deals API.", new Object[0]);
        }
    }

    public SearchResultsCallback(SearchAdapter searchAdapter, int kind) {
        this.adapter = searchAdapter;
    }
}
