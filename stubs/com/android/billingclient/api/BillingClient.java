// Stand-in for Play Billing's BillingClient (implemented by BillingClientImpl).
package com.android.billingclient.api;

public abstract class BillingClient {
    public abstract boolean isReady();

    public abstract void querySkuDetailsAsync(billing.SkuDetailsParams params, SkuDetailsResponseListener listener);
}
