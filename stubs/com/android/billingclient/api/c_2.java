// Stand-in for Play Billing's purchases-query request (obfuscated name c_2): answers the account's purchases of a type.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

import billing.BillingResults;

public class c_2 implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final PurchasesResponseListener listener;

    public c_2(BillingClientImpl client, String skuType, PurchasesResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        java.util.List<Purchase> purchases = BillingClientImpl.owned(skuType);
        client.c.post(() -> listener.onQueryPurchasesResponse(BillingResults.OK, purchases));
        return null;
    }
}
