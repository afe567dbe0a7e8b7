/*
 * Turns a product or offer link into a share flow. onReceive parses the link path and loads the
 * product and, if present, its offer from Firestore. start then builds a share link through
 * DeeplinkUtils, and startChooser shows the system chooser. Each asynchronous step resumes in a
 * static method here through ShareTaskCallback or ShareLinkCallback, carrying the context, link
 * and loaded models forward. On API 22 and up the chosen app is reported to
 * SharedBroadcastReceiver; on older devices the share is logged at once, without a target app.
 */
package com.zalvaza.tordera.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.Product;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import analytics.AnalyticsTracker;
import app.auth.DeeplinkUtils;
import app.listeners.BundleUtils;
import logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    /**
     * Wraps the share intent in a chooser. When the platform cannot report the picked target, it
     * logs the share here instead: an offer, then a product, then neither decides which event is
     * sent.
     */
    public static Intent getChooser(final Context context, final Intent sharingIntent, final Uri url, final Product product, final Offer offer) {
        final Intent chooserIntent;

        // The createChooser overload that takes an IntentSender exists from API 22.
        if (Build.VERSION.SDK_INT >= 22) {
            // The chosen share target is reported to SharedBroadcastReceiver, which logs the share.
            // Mutable, or the chooser's EXTRA_CHOSEN_COMPONENT is dropped on API 31+.
            chooserIntent = Intent.createChooser(
                sharingIntent,
                null,
                PendingIntent.getBroadcast(context, SharedBroadcastReceiver.REQUEST_CODE, new Intent(context, SharedBroadcastReceiver.class).setData(url), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender()
            );
        } else {
            // Below API 22 no chosen component is known, so the target package given to the
            // tracker is null.
            chooserIntent = Intent.createChooser(sharingIntent, null);
            if (offer != null) {
                new AnalyticsTracker(context).logShareOffer(url.getPath(), product, null);
            } else if (product != null) {
                new AnalyticsTracker(context).logShareProduct(url.getPath(), product, null);
            } else {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = BundleUtils.createBundle("content_type", "link", "method", null);
                try {
                    // Keys are copied to a list first so that removing null entries does not
                    // change the set being walked; a null method value is dropped this way rather
                    // than logged.
                    List keySet = new ArrayList(bundle.keySet());
                    int i = 0;
                    int size = keySet.size();
                    while (i < size) {
                        Object obj = keySet.get(i);
                        i++;
                        String name = (String) obj;
                        if (bundle.get(name) == null) {
                            bundle.remove(name);
                        }
                    }
                } catch (Exception e2) {
                    AppLogger.getDefault().warn(e2, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
                }
                firebaseAnalytics.logEvent("share", bundle);
            }
        }

        return chooserIntent;
    }

    /**
     * A failed offer load still shares, with a null offer, so the link is built for the product
     * alone.
     */
    static void onOfferLoaded(final Context context, final Uri url, final Product product, final Task<DocumentSnapshot> task) {
        start(context, url, product, task.isSuccessful() ? task.getResult().toObject(Offer.class) : null);
    }
    /**
     * Receives the product document result. A failed load gives a null product, but the share
     * continues. With an offer ID, the offer is fetched next under
     * products/{productId}/offers/{offerId}, and the flow resumes in onOfferLoaded.
     */
    static void onProductLoaded(final String offerId, final String productId, final Context context, final Uri uri, final Task<DocumentSnapshot> task) {
        Product product = task.isSuccessful() ? task.getResult().toObject(Product.class) : null;
        if (task.isSuccessful()) {
            task.getResult().getReference().getId();
        }

        if (offerId != null) {
            FirebaseFirestore.getInstance().collection("products")
                .document(productId).collection("offers")
                .document(offerId).get().addOnCompleteListener(
                new ShareLinkCallback(context, uri, product)
            );
        } else {
            start(context, uri, product, null);
        }
    }

    /**
     * Result handler for DeeplinkUtils.shareLink, receiving the built share intent. The chooser is
     * launched only if some activity can handle that intent; otherwise nothing is shown.
     */
    public static void startChooser(final Context context, final Uri url, final Product product, final Offer offer, final Intent sharingIntent, final Exception e2) {
        if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {
            final Intent chooserIntent = ShareBroadcastReceiver.getChooser(context, sharingIntent, url, product, offer);
            chooserIntent.setFlags(268435456);
            context.startActivity(chooserIntent);
        }
    }

    /**
     * The ShareTaskCallback built here routes the produced intent to startChooser through
     * onResult.
     */
    private static void start(final Context context, final Uri url, final Product product, final Offer offer) {
        DeeplinkUtils.shareLink(context, url, product, offer, new ShareTaskCallback(context, url, product, offer));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String productId = null;
        String offerId = null;

        final Uri url = intent.getData();
        if (url == null) {
            return;
        }

        // For a path like /products/p1/offers/o1 the segments are [products, p1, offers, o1],
        // giving productId p1 and offerId o1; /products/p1 gives only p1.
        List<String> segments = url.getPathSegments();
        if (segments.size() >= 2 && segments.get(0).equalsIgnoreCase("products")) {
            productId = segments.get(1);
        }
        if (segments.size() >= 4 && segments.get(2).equalsIgnoreCase("offers")) {
            offerId = segments.get(3);
        }

        // Without a product ID any offer ID is ignored, and the bare link is shared.
        if (productId != null) {
            FirebaseFirestore.getInstance().collection("products")
                .document(productId).get().addOnCompleteListener(
                new ShareTaskCallback(offerId, productId, context, url)
            );
        } else {
            start(context, url, null, null);
        }
    }
}
