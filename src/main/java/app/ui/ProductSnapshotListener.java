/*
 * Handles each Firestore query result for a scanned code on behalf of ScannerFragment. An error is
 * only logged. An empty result hands the code to the fragment as an unknown product. A match stops
 * the fragment's product listener, auto-saves the product into the user's saved collection with
 * folder links, logs a wishlist event and marks two drip campaigns complete. The notified flag is
 * checked and then set around saveScan so later events skip it, and scanTime is passed through so
 * the saved scan keeps the time of the scan.
 */
package app.ui;

import android.content.Context;

import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a_2;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.c_2;
import com.google.firebase.firestore.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.model.AdInfo;
import analytics.AnalyticsTracker;
import app.auth.DripCampaigns;
import app.listeners.CallbackAdapter;
import app.listeners.FirestoreCollections;
import barcode.ScannedCode;
import datastore.FieldArrays;
import firestore.FirestoreSetOptions;
import datastore.SnapshotCallback;
import logging.AppLogger;
import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import time.TimeUtils;

public final class ProductSnapshotListener implements SnapshotCallback {
    public final ScannerFragment fragment;
    public final ScannedCode productHolder;
    /**
     * Set to true once saveScan has run; events after that see it and skip saving again.
     */
    public final AtomicBoolean notified;
    public final long scanTime;

    public ProductSnapshotListener(ScannerFragment fragment, ScannedCode productHolder, AtomicBoolean notified, long scanTime) {
        this.fragment = fragment;
        this.productHolder = productHolder;
        this.notified = notified;
        this.scanTime = scanTime;
    }

    @Override
    public final void onEvent(Object snapshotObj, c_2 error) {
        ScannerFragment fragment = this.fragment;
        ScannedCode productHolder = this.productHolder;
        AtomicBoolean notified = this.notified;
        long scanTime = this.scanTime;
        i_2 query = (i_2) snapshotObj;
        int i = ScannerFragment.CAMERA_FACING_BACK;
        fragment.getClass();
        if (error != null) {
            Object[] objArr = new Object[0];
            AppLogger.instance.error(error, "Error fetching product from Firestore after a scan.", objArr);
        } else if (query.size() == 0) {
            Object[] objArr2 = new Object[0];
            AppLogger.instance.log("Product SnapshotListener: Product doesn't exist yet.", objArr2);
            fragment.handleBarcode(productHolder);
            if (!notified.get()) {
                // The scan is saved with neither a product document nor a product model.
                fragment.saveScan(null, null, scanTime);
                notified.set(true);
            }
        } else {
            Object[] objArr3 = new Object[0];
            AppLogger.instance.log("Product SnapshotListener: Product already exists.", objArr3);
            // A found product ends listening: the fragment's listener is removed and its field
            // cleared, so it is not removed twice.
            if (fragment.productListener != null) {
                AppLogger.instance.log("Product SnapshotListener.remove()");
                fragment.productListener.remove();
                fragment.productListener = null;
            }
            // Only the first matching document is used, even if the query returned several.
            b_2 productDocument = (b_2) ((ArrayList) query.d()).get(0);
            Product product = productDocument.q(Product.class);
            a_2 reference = productDocument.l();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String uid = auth.a();
            // Auto-save runs only when the id read from auth is non-null; otherwise the flow goes
            // straight to the rawValue lookup below.
            if (uid != null) {
                a_2 userRef = FirebaseFirestore.getInstance().a("users").n(uid);
                HashMap hashMap = new HashMap();
                hashMap.put("autoSaved", Boolean.TRUE);
                hashMap.put("product", reference);
                hashMap.put("timeUpdated", TimeUtils.now());
                hashMap.put("type", "product");
                AdInfo ad = fragment.viewModel.adLookup.adSource.currentAd();
                // Without a current ad or ad id the folders entry lists only scans; with one, it
                // lists scans and the folder named by the ad id.
                if (ad == null || (String) ad.id == null) {
                    hashMap.put("folders", FieldArrays.union(userRef.d("folders").n("scans")));
                } else {
                    hashMap.put("folders", FieldArrays.union(userRef.d("folders").n("scans"), userRef.d("folders").n((String) ad.id)));
                }
                // The saved document is keyed by a value taken from the product reference, and the
                // current loading item receives the same value so it points at this document.
                userRef.d("saved").n(reference.h()).l(hashMap, FirestoreSetOptions.STANDARD);
                SavedItem currentLoadingItem = fragment.viewModel.savedLookup.savedSource.currentItem();
                if (currentLoadingItem != null) {
                    currentLoadingItem.documentId = reference.h();
                }
                Context context = fragment.getContext();
                // The list name falls back to Scans only when there is no current ad.
                new AnalyticsTracker(context).logAddToWishlist(product, reference.j(), ad != null ? ad.title : "Scans", 2);
                DripCampaigns.markCompleted(fragment.getContext(), "watchlist");
                DripCampaigns.markCompleted(fragment.getContext(), "price-drops");
            }
            FirebaseAuth auth2 = FirebaseAuth.getInstance();
            // Queries the user's saved collection on the rawValue field with the scanned code's
            // raw value; the result goes to CallbackAdapter.MODE_ONE on the main executor.
            PendingTask<i_2> savedTask = FirestoreCollections.collectionRef("users", auth2.a(), "saved").j("rawValue", productHolder.getRawValue()).d(1L).c();
            ((PendingTaskImpl) savedTask).addListener(MainExecutors.MAIN, CallbackAdapter.MODE_ONE);
            if (!notified.get()) {
                // Unlike the empty branch, saveScan here receives the found document and its
                // product model.
                fragment.saveScan(productDocument, product, scanTime);
                notified.set(true);
            }
        }
    }
}
