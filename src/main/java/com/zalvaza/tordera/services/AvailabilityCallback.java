/*
 * Adapts two stored values to one of two completion callbacks, so a worker or messaging method can
 * be registered as a listener. The constructor used decides which callback fits: the
 * worker-and-completer pair serves onComplete(Object), and the two-string pair serves
 * onComplete(Task). The other method would cast the fields to types they do not hold.
 */
package com.zalvaza.tordera.services;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Deque;

public final class AvailabilityCallback implements BackgroundAvailabilityWorker.Callback, OnCompleteListener {
    public final Object arg1;
    public final Object arg2;

    public AvailabilityCallback(final BackgroundAvailabilityWorker backgroundAvailabilityWorker, final CallbackToFutureAdapter.Completer completer) {
        this.arg1 = backgroundAvailabilityWorker;
        this.arg2 = completer;
    }

    public AvailabilityCallback(final String arg1, final String arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Built by TordeRaMessagingService.onInstallationIdRetrieved with the push token and origin,
     * in that order; the task carries the installation ID.
     */
    @Override
    public void onComplete(Task task) {
        TordeRaMessagingService.onInstanceIdRetrieved(
            (String)arg1,
            (String)arg2,
            task
        );
    }

    @Override
    public void onComplete(Object result) {
        BackgroundAvailabilityWorker.onSelfServeQueueReady(
            (BackgroundAvailabilityWorker)arg1,
            (CallbackToFutureAdapter.Completer)arg2,
            (Deque)result
        );
    }
}
