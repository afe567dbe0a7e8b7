/*
 * Holds three values and serves one of three callers, depending on the constructor. An
 * offer-document load in the share flow (Context, Uri, Product) comes through onComplete(Task). A
 * saved-item result in the availability worker (worker, completer, Deque) comes through
 * onComplete(Object). A future for a prospector run (worker, Context, String) comes through
 * attachCompleter. Each method casts the fields back to the types its constructor stored.
 */
package com.zalvaza.tordera.services;

import android.content.Context;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Deque;

public final class ShareLinkCallback implements BackgroundAvailabilityWorker.Callback, CallbackToFutureAdapter.Resolver, OnCompleteListener {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ShareLinkCallback(final BackgroundProspectorWorker arg1, final Context arg2, final String arg3) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public ShareLinkCallback(final BackgroundAvailabilityWorker arg1, final CallbackToFutureAdapter.Completer arg2, final Deque arg3) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public ShareLinkCallback(final Context arg1, final Uri arg2, final Product arg3) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void onComplete(Task task) {
        ShareBroadcastReceiver.onOfferLoaded(
            (Context) this.arg1,
            (Uri) this.arg2,
            (Product) this.arg3,
            task
        );
    }

    /**
     * The completed value is cast to SavedItem and passed on with the worker's queue and
     * completer.
     */
    @Override
    public void onComplete(Object o) {
        BackgroundAvailabilityWorker.leaseNextQuota(
            (BackgroundAvailabilityWorker) this.arg1,
            (CallbackToFutureAdapter.Completer) this.arg2,
            (Deque) this.arg3,
            (SavedItem) o
        );
    }

    /**
     * Called by CallbackToFutureAdapter.getFuture with the completer of the new future; the value
     * prospect returns serves as that future's debug label.
     */
    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer completer) throws Exception {
        return BackgroundProspectorWorker.prospect(
            (BackgroundProspectorWorker) this.arg1,
            (Context) this.arg2,
            (String) this.arg3,
            completer
        );
    }
}
