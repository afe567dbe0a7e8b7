// Stand-in for Play Billing's BillingClientImpl (obfuscated members as the app calls them): an in-process
// Play store that answers UNPAID - it is connected, describes the SKUs asked for, owns nothing and ends every
// purchase flow USER_CANCELED.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import billing.BillingResults;
import billing.PurchasesUpdatedListener;

public class BillingClientImpl extends BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent with requests. */
    public final String b;
    /** Handler on which results reach the app. */
    public final Handler c = new Handler(Looper.getMainLooper());
    /** Broadcast manager used while binding to Play; the in-process store never binds. */
    public androidx.appcompat.widget.m_2 d;
    public final Context e;
    public billing.BillingServiceConnection g;
    /** Feature flags of the connected store: subscriptions, extra params, acknowledge, offer tokens, sku package, multi-item. */
    public boolean h = true;
    public boolean j = true;
    public boolean k = true;
    public boolean m = true;
    public boolean n = true;
    public boolean o = true;
    /** Whether the app enabled pending purchases. */
    public final boolean p;
    public final PurchasesUpdatedListener listener;

    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.b = version != null ? version : "4.0.0";
        this.p = enablePendingPurchases;
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        billing.PurchasesBroadcastReceiver receiver = new billing.PurchasesBroadcastReceiver(listener);
        this.d = receiver.manager = new androidx.appcompat.widget.m_2(this.e, receiver);
        // The store is in-process: there is no service to bind, so the client is connected from the start.
        this.a = 2;
    }

    @Override
    public boolean isReady() {
        return a == 2;
    }

    public Handler c() {
        return c;
    }

    /** Reports a purchase-flow result that has no purchases to the app's listener. */
    public void d(billing.BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** The result to report when a request could not be run. */
    public billing.BillingResult e() {
        return (a == 0 || a == 3) ? BillingResults.SERVICE_DISCONNECTED : BillingResults.SERVICE_TIMEOUT;
    }

    /** Runs a store request. The in-process store answers at once; its callbacks are posted to {@code handler}. */
    public <T> Future<T> f(Callable<T> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    @Override
    public void querySkuDetailsAsync(billing.SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        if (params.skusList != null) {
            for (Object sku : params.skusList) {
                if (sku != null && !sku.toString().isEmpty()) {
                    details.add(describe(sku.toString(), params.skuType));
                }
            }
        }
        c.post(() -> responseListener.onSkuDetailsResponse(BillingResults.OK, details));
    }

    /** The store's listing for a SKU id: its period follows the id ("year"/"month"), with a price for it. */
    static SkuDetails describe(String sku, String type) {
        String lower = sku.toLowerCase();
        String period = lower.contains("year") || lower.contains("annual") ? "P1Y"
                : lower.contains("month") ? "P1M" : null;
        String price = "P1Y".equals(period) ? "$19.99" : "P1M".equals(period) ? "$2.99" : "$0.99";
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", type != null ? type : "subs")
                    .put("title", sku)
                    .put("price", price)
                    .put("price_currency_code", "USD");
            if (period != null) {
                json.put("subscriptionPeriod", period);
            }
            return new SkuDetails(json.toString());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The purchases the account owns of one SKU type: none, the account has bought nothing. */
    static List<Purchase> owned(String skuType) {
        return new ArrayList<>();
    }

    /** Acknowledges an owned purchase: false, the token is not one of the account's purchases (it owns none). */
    public static boolean acknowledge(String token) {
        return false;
    }

    /** Runs a purchase flow for one SKU and answers the buy-intent bundle: the user cancels, RESPONSE_CODE 1. */
    public Bundle buy(SkuDetails skuDetails, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 1);
        bundle.putString("DEBUG_MESSAGE", "User canceled.");
        return bundle;
    }
}
