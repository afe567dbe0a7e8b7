/*
 * Handles the finished read of a saved-item document opened through a deep link. It turns the
 * snapshot into a SavedItem, picks the matching alert by offer ID or by URL, and logs item, offer
 * and alert views to analytics. It then works out a retailer ID from the extras, the URI, the
 * alert or the url parameter, and stores it in the view model if none is set yet. Finally it
 * passes the saved item to the callback, or, when the document gave none, starts a lookup under
 * "products" keyed by productId and routes it through LookupCallbackRouter to the same callback.
 */
package app.listeners;

import android.net.Uri;
import android.os.Bundle;

import analytics.AnalyticsTracker;
import app.auth.ResultCallback;
import app.auth.UrlRetailerResolver;
import app.auth.UtmTracker;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

import logging.AppLogger;
import tasks.AsyncResult;
import tasks.CompleteListener;

/**
 * Completion listener that resolves the saved item behind a deep link, logs it to analytics and hands it to the
 * callback.
 */
public final class DeepLinkResultHandler implements CompleteListener {
    /**
     * All fields are set once in the constructor and read in onComplete. offerId, extras and
     * callback may each be null, and the code branches on each of them.
     */
    public final HomeActivity activity;
    public final String productId;
    public final Uri uri;
    public final AnalyticsTracker tracker;
    public final String offerId;
    public final Bundle extras;
    public final ResultCallback callback;

    @Override
    public final void onComplete(AsyncResult x) {
        try {
            // The result is used without checking the task for failure. Any exception thrown from
            // here on, such as a ClassCastException or NullPointerException, reaches the catch
            // below and is reported to the callback.
            DocumentSnapshot snapshot = (DocumentSnapshot) x.getResult();
            SavedItem savedItem = snapshot.toObject(SavedItem.class);
            Alert alert = null;
            if (savedItem != null) {
                List<Alert> alerts = savedItem.getAlerts();
                if (alerts != null) {
                    // Takes the first alert that matches. With an offerId, a match needs an offer
                    // whose ID equals it. Without one, an alert matches when its URL, after the
                    // rewrite below, equals the deep-link URI, or when it has no offer at all.
                    for (Alert alert2 : alerts) {
                        if (offerId != null) {
                            if (alert2.getOffer() != null && alert2.getOffer().getId().equals(offerId)) {
                                alert = alert2;
                                break;
                            }
                        } else {
                            // For example, a stored URL containing utm_medium=saved equals an
                            // incoming URI containing utm_medium=push when everything else is
                            // identical.
                            String alertW = alert2.URL.replace("utm_medium=saved", "utm_medium=push");
                            if (alertW.equals(uri.toString()) || alert2.getOffer() == null) {
                                alert = alert2;
                                break;
                            }
                        }
                    }
                }

                // An alert with an offer is logged as an item view with 2, plus an offer view and
                // an alert view. Otherwise productId is logged with 3 and only an alert view
                // follows, and alert may still be null there.
                if (alert != null && alert.getOffer() != null) {
                    /* It's an offer. */
                    tracker.logViewItem(
                            alert.getOffer().getItemId(),
                            2
                    );
                    tracker.logViewOffer(
                            snapshot,
                            alert,
                            UtmTracker.getUtmSource(),
                            UtmTracker.getUtmMedium(),
                            UtmTracker.getUtmCampaign()
                    );
                    tracker.logViewAlert(
                            snapshot,
                            alert,
                            UtmTracker.getUtmSource(),
                            UtmTracker.getUtmMedium(),
                            UtmTracker.getUtmCampaign()
                    );
                } else {
                    /* It's a sku. */
                    tracker.logViewItem(
                            productId,
                            3
                    );
                    tracker.logViewAlert(
                            snapshot,
                            alert,
                            UtmTracker.getUtmSource(),
                            UtmTracker.getUtmMedium(),
                            UtmTracker.getUtmCampaign()
                    );
                }
            }

            // Retailer ID priority: the retailerId extra when extras exist, otherwise the URI's
            // retailer parameter. Only if that is null does the code fall back to the alert's
            // retailer, and then to a retailer resolved from the url parameter.
            String retailerId = null;
            if (extras != null) {
                retailerId = extras.getString("retailerId");
            } else {
                retailerId = uri.getQueryParameter("retailer");
            }
            if (retailerId == null) {
                String url = uri.getQueryParameter("url");
                if (alert != null && alert.getRetailer() != null) {
                    retailerId = alert.getRetailer().getId();
                } else if (url != null) {
                    retailerId = UrlRetailerResolver.resolveRetailer(url);
                }
            }

            // The view model's retailer ID is filled only when it is still null, so an earlier
            // value is never overwritten.
            if (retailerId != null && activity.viewModel.retailerState.retailerId
                    .getValue() == null) {
                activity.viewModel.retailerState.retailerId.setValue(retailerId);
            }

            if (alert != null) {
                // This changes the alert inside savedItem's own list, so the callback receives the
                // alert carrying the URI it was opened from.
                alert.URL = uri.toString();
            }

            // With no callback, the result is dropped and no fallback lookup is started.
            if (callback != null) {
                if (savedItem != null) {
                    // A success is reported as (item, null), while the catch block reports a
                    // failure as (null, e).
                    callback.onResult(savedItem, null);
                } else {
                    /* Could not find saved item in user's DB, try global! */
                    FirebaseFirestore.d().a("products")
                            .n(productId)
                            .g()
                            .d(new LookupCallbackRouter(
                                    callback, 2)
                            );
                }
            }
        } catch (Exception e) {
            // Any failure in the steps above is logged and then passed to the callback with a null
            // item.
            AppLogger.logError(e);
            if (callback != null) {
                callback.onResult(null, e);
            }
        }
    }

    /**
     * The parameter order differs from the field order: offerId comes second and productId fifth,
     * so call sites must follow this order.
     */
    public DeepLinkResultHandler(
            HomeActivity activity,
            String offerId,
            Uri uri,
            AnalyticsTracker tracker,
            String productId,
            Bundle extras,
            ResultCallback callback
    ) {
        this.activity = activity;
        this.offerId = offerId;
        this.uri = uri;
        this.tracker = tracker;
        this.productId = productId;
        this.extras = extras;
        this.callback = callback;
    }
}
