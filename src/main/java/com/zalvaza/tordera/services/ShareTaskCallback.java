/*
 * Carries up to four values plus a kind tag, so one class can serve several asynchronous steps in
 * the share and availability flows. onComplete(Task) switches on kind to pick the static handler.
 * onComplete(Object) ignores kind and assumes the field layout of the worker constructor (kind 0),
 * and onResult assumes that of the share-link constructor (kind 2). Each handler casts the fields
 * back to the types its constructor stored, so the constructor must match the callback the
 * instance is registered for.
 */
package com.zalvaza.tordera.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Deque;

import app.auth.ResultCallback;

public final class ShareTaskCallback implements BackgroundAvailabilityWorker.Callback, OnCompleteListener, ResultCallback {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    // Identifies which constructor built this instance and so which target a task result goes to
    public final int kind;

    /**
     * Used for a background job response: arg3 holds the SavedItem and arg4 the queue, the layout
     * that onComplete(Object) reads.
     */
    public ShareTaskCallback(final BackgroundAvailabilityWorker arg1, final CallbackToFutureAdapter.Completer arg2, final SavedItem arg3, final Deque arg4) {
        this.kind = 0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Parameters arrive as (queue, item) but are stored swapped, so here too arg3 is the SavedItem
     * and arg4 the Deque, matching what case 1 passes to onSelfServeFreshnessChecked.
     */
    public ShareTaskCallback(final BackgroundAvailabilityWorker arg1, final BackgroundAvailabilityWorker.Callback arg2, final Deque arg3, final SavedItem arg4) {
        this.kind = 1;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg3;
        this.arg3 = arg4;
    }

    /**
     * Built by ShareBroadcastReceiver.start; receives the share intent through onResult.
     */
    public ShareTaskCallback(final Context arg1, final Uri arg2, final Product arg3, final Offer arg4) {
        this.kind = 2;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Built by ShareBroadcastReceiver.onReceive for the product lookup, with the offer ID first
     * and the product ID second.
     */
    public ShareTaskCallback(final String arg1, final String arg2, final Context arg3, final Uri arg4) {
        this.kind = 3;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * The SharedBroadcastReceiver counterpart of the previous constructor, carrying the chosen
     * target app instead of the link.
     */
    public ShareTaskCallback(final String arg1, final String arg2, final Context arg3, final ComponentName arg4) {
        this.kind = 4;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Built by SharedBroadcastReceiver.onSharedProductLoaded, and the String is the offer ID.
     */
    public ShareTaskCallback(final Context arg1, final String arg2, final Product arg3, final ComponentName arg4) {
        this.kind = 5;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public void onComplete(Task task) {
        // Kind 5 instances, created for the offer lookup after a shared product loads, reach the
        // default branch.
        switch (kind) {
            case 4:
                SharedBroadcastReceiver.onSharedProductLoaded(
                    (String)this.arg1,
                    (String)this.arg2,
                    (Context)this.arg3,
                    (ComponentName)this.arg4,
                    task
                );
                break;
            case 3:
                ShareBroadcastReceiver.onProductLoaded(
                    (String)this.arg1,
                    (String)this.arg2,
                    (Context)this.arg3,
                    (Uri)this.arg4,
                    task
                );
                break;
            case 1:
                BackgroundAvailabilityWorker.onSelfServeFreshnessChecked(
                    (BackgroundAvailabilityWorker)this.arg1,
                    (BackgroundAvailabilityWorker.Callback)this.arg2,
                    (Deque)this.arg4,
                    (SavedItem)this.arg3,
                    task
                );
                break;
            default:
                SharedBroadcastReceiver.onSharedOfferLoaded(
                    (Context)this.arg1,
                    (String)this.arg2,
                    (Product)this.arg3,
                    (ComponentName)this.arg4,
                    task
                );
                break;
        }
    }

    /**
     * Reads the kind 0 layout; the result is expected to be a BgrJobResponse.
     */
    @Override
    public void onComplete(Object o) {
        BackgroundAvailabilityWorker.onJobResponseReceived((BackgroundAvailabilityWorker) this.arg1, (CallbackToFutureAdapter.Completer) this.arg2, (SavedItem) this.arg3, (Deque) this.arg4, (BackgroundAvailabilityWorker.BgrJobResponse) o);
    }

    @Override
    public void onResult(Object o, Exception e2) {
        ShareBroadcastReceiver.startChooser(
            (Context)this.arg1,
            (Uri)this.arg2,
            (Product)this.arg3,
            (Offer)this.arg4,
            (Intent)o,
            e2
        );
    }
}
