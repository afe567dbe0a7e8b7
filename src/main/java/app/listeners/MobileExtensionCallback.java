/*
 * Callback for two screens, with each method usable only on the matching instance. After the
 * mobile extension flow, success saves the switch state under "enable_mobile_extension", logs an
 * install or uninstall event and marks the "extension-mobile" drip step done. Failure flips the
 * switch back. After a purchases query it stops at the first purchase handlePurchase reports as
 * active, and otherwise shows a no-subscription snackbar unless enabled is true.
 */
package app.listeners;

import android.os.Bundle;
import android.preference.PreferenceManager;

import app.auth.DripCampaigns;
import app.auth.ResultCallback;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Each method casts activity to a different class. onResult works only on an instance built with
 * the ExtensionsMobileActivity constructor, and onQueryPurchasesResponse only on one built with
 * UpgradeToProActivity.
 */
public final class MobileExtensionCallback implements ResultCallback, PurchasesResponseListener {

    public final Object activity;
    /**
     * For the extension flow, the switch's new state; for the purchases query, true suppresses the
     * no-subscription snackbar.
     */
    public final boolean enabled;

    public MobileExtensionCallback(ExtensionsMobileActivity mobileExtensionActivity, boolean enabled) {
        this.activity = mobileExtensionActivity;
        this.enabled = enabled;
    }

    public MobileExtensionCallback(UpgradeToProActivity upgradeToProActivity, boolean enabled) {
        this.activity = upgradeToProActivity;
        this.enabled = enabled;
    }

    @Override
    public void onResult(Object value, Exception ex) {
        ExtensionsMobileActivity activity = (ExtensionsMobileActivity) this.activity;
        boolean enabled = this.enabled;
        // value is read as a Boolean telling whether the flow succeeded.
        boolean result = (boolean) value;
        if (result) {
            // apply writes the preference in the background; the in-memory value changes at once.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                    .edit()
                    .putBoolean("enable_mobile_extension", enabled)
                    .apply();

            if (enabled) {
                FirebaseAnalytics.getInstance(activity).logEvent("install_mobile", new Bundle());
            } else {
                FirebaseAnalytics.getInstance(activity).logEvent("uninstall_mobile", new Bundle());
            }

            DripCampaigns.markCompleted(activity, "extension-mobile");
        } else {
            // The flag is raised around the toggle so CheckedChangeHandler only updates the label
            // and color instead of starting the flow again, then lowered at once.
            activity.isUpdatingSwitch = true;
            // revert
            ((SwitchMaterial) activity.binding.mobileSwitch).toggle();
            activity.isUpdatingSwitch = false;
        }
    }

    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        UpgradeToProActivity activity = (UpgradeToProActivity) this.activity;
        boolean enabled = this.enabled;
        // Returns on the first purchase that handlePurchase reports active; an empty list goes
        // straight to the snackbar check.
        for (Purchase purchase : purchases) {
            boolean isSubscriptionActive = activity.handlePurchase(purchase);
            if (isSubscriptionActive) {
                return;
            }
        }
        if (!enabled) {
            Snackbar.make(activity.binding.rootLayout, R.string.no_active_subscriptions_yet, Snackbar.LENGTH_LONG)
                    .show();
        }
    }
}
