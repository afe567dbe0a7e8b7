/*
 * Receives the broadcast sent when the user picks a target in the share chooser, and logs which
 * app the product, offer or plain link was shared to. onReceive parses the same
 * /products/{id}/offers/{id} path as the sending side. Without a product it logs a generic share
 * event. Otherwise it loads the product and then, optionally, the offer through ShareTaskCallback
 * instances, which resume in the two static handlers here.
 */
package com.zalvaza.tordera.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.Product;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import analytics.AnalyticsTracker;
import app.listeners.BundleUtils;
import logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SharedBroadcastReceiver extends BroadcastReceiver {
    /**
     * Request code of the PendingIntent that ShareBroadcastReceiver.getChooser attaches to the
     * chooser.
     */
    public static final int REQUEST_CODE = 37573;

    /**
     * On a failed load both product and documentId stay null, and the share is still logged or
     * passed on with them.
     */
    static void onSharedProductLoaded(final String shortCode, final String productId, final Context context, final ComponentName component, final Task<DocumentSnapshot> task) {
        String documentId = null;
        Product product = task.isSuccessful() ? task.getResult().toObject(Product.class) : null;

        if (task.isSuccessful()) {
            documentId = task.getResult().getReference().getId();
        }
        // The offer ID is passed on and later logged as the shortCode of the offer share.
        if (shortCode != null) {
            FirebaseFirestore.getInstance().collection("products")
                .document(productId).collection("offers")
                .document(shortCode).get().addOnCompleteListener(
                new ShareTaskCallback(context, shortCode, product, component)
            );
        } else {
            new AnalyticsTracker(context).logShareProduct(documentId, product, component.getPackageName());
        }
    }

    /**
     * Logging runs whether or not the offer load succeeded; the event is keyed by the offer ID
     * passed in as shortCode.
     */
    static void onSharedOfferLoaded(final Context context, final String shortCode, final Product product, final ComponentName component, final Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            Offer offer = task.getResult().toObject(Offer.class);
        }
        new AnalyticsTracker(context).logShareOffer(
            shortCode, product,
            component.getPackageName()
        );
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String productId = null;
        String offerId = null;

        // The chooser fills this extra with the app the user picked; its package name becomes the
        // logged share method.
        final ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        final Uri url = intent.getData();
        if (url == null) {
            return;
        }
        final List<String> segments = url.getPathSegments();
        final int segmentCount = segments.size();

        if (segmentCount >= 2 && segments.get(0).equalsIgnoreCase("products")) {
            productId = segments.get(1);
        }
        if (segments.size() >= 4 && segments.get(2).equalsIgnoreCase("offers")) {
            offerId = segments.get(3);
        }

        // A link that is not under products/ is logged as a generic link share, with null bundle
        // values removed first so they are not logged.
        if (productId == null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = BundleUtils.createBundle(
                "content_type", "link",
                "method", componentName.getPackageName()
            );
            try {
                // Keys are copied into a list so the bundle can be changed while they are walked.
                List<String> keySet = new ArrayList(bundle.keySet());
                int i = 0;
                int size = keySet.size();
                while (i < size) {
                    String name = keySet.get(i);
                    if (bundle.get(name) == null) {
                        bundle.remove(name);
                    }
                    i++;
                }
            } catch (Exception e2) {
                AppLogger.getDefault().warn(e2, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
            }
            firebaseAnalytics.logEvent("share", bundle);
        } else {
            FirebaseFirestore.getInstance().collection("products")
                .document(productId).get().addOnCompleteListener(
                new ShareTaskCallback(offerId, productId, context, componentName)
            );
        }
    }
}
