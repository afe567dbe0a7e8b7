/*
 * Handles the dialog's install button. It stamps the user's Firestore document with the current
 * time under desktop.chrome using a merge, logs an install_desktop analytics event tagged with the
 * origin, marks the extension-desktop drip campaign done, and reports success to the optional
 * callback.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.DripCampaigns;
import app.auth.ResultCallback;
import logging.AppLogger;
import firestore.FirestoreSetOptions;
import time.TimeUtils;

public final class InstallDesktopClickListener implements DialogInterface.OnClickListener {

    public final String userId;

    public final Context context;

    public final String origin;

    public final ResultCallback callback;

    public InstallDesktopClickListener(String userId, Context context, String origin, ResultCallback callback) {
        this.userId = userId;

        this.context = context;

        this.origin = origin;

        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> desktopData = new HashMap();

        desktopData.put("chrome", TimeUtils.now());

        Map<String, Object> desktopInstalled = new HashMap();

        desktopInstalled.put("desktop", desktopData);

        // MERGE keeps the user's other fields; only desktop.chrome is written.
        FirebaseFirestore.getInstance().collection("users").document(this.userId).set(desktopInstalled, FirestoreSetOptions.MERGE);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);

        Bundle bundle = BundleUtils.createBundle("method", "install_button", "origin", this.origin);

        // Drop null values from the bundle before logging it.
        try {
            // The keys are copied first so that removing entries doesn't disturb the loop; a null
            // origin is dropped here.
            List<String> keys = new ArrayList(bundle.keySet());

            for (String key : keys)
                if (bundle.get(key) == null)
                    bundle.remove(key);
        } catch (Exception e) {
            AppLogger.logger.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }

        ((FirebaseAnalytics) firebaseAnalytics).logEvent("install_desktop", bundle);

        DripCampaigns.markCompleted(this.context, "extension-desktop");

        // callback may be null, and the Firestore write is not awaited, so true only means the
        // click was handled.
        if (callback != null) {
            this.callback.onResult(true, null);
        }
    }
}
