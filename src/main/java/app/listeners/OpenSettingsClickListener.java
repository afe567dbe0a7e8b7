/*
 * Dialog button handler for the mobile extension. It saves the user's choice as a default
 * preference, opens the system app-details settings for this package, logs an install or uninstall
 * analytics event, and marks the extension-mobile drip campaign done. The preference is saved
 * before the settings screen opens, so it is kept even if the launch fails.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.auth.DripCampaigns;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import logging.AppLogger;

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    private final ExtensionsMobileActivity activity;
    private final boolean enableMobile;

    public OpenSettingsClickListener(ExtensionsMobileActivity activity, boolean enableMobile) {
        this.activity = activity;
        this.enableMobile = enableMobile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExtensionsMobileActivity a = this.activity;
        boolean enableMobile = this.enableMobile;
        try {
            SharedPreferences defaultAppPreferences = PreferenceManager.getDefaultSharedPreferences(a.getApplicationContext());
            // apply writes asynchronously, so the click doesn't wait on disk.
            defaultAppPreferences.edit().putBoolean("enable_mobile_extension", enableMobile).apply();

            // The package URI opens the settings screen on this app's own details page.
            Intent intent = new Intent()
                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.parse("package:" + a.getPackageName()));

            a.startActivity(intent);

            if (enableMobile) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(a);
                Bundle bundle = new Bundle();

                // Both events carry an empty parameter bundle.
                firebaseAnalytics.a("install_mobile", bundle);
            } else {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(a);
                Bundle bundle = new Bundle();

                firebaseAnalytics.a("uninstall_mobile", bundle);
            }

            // Skipped if any earlier step throws, since the whole sequence shares one try block.
            DripCampaigns.markCompleted(a, "extension-mobile");
        } catch (Exception e) {
            AppLogger.tree.warning(e, "Couldn't open system settings to the DealFinder app.");
        }
    }
}
