/*
 * Bundles two values and forwards each of three callbacks to a static worker method. An instance
 * built from an availability worker and completer serves both onComplete methods: a Task for the
 * start-work config and a Boolean for the pro-status check. One built from a prospector worker and
 * Context serves only onProgress. Calling a method the constructor was not meant for casts the
 * fields to types they do not have.
 */
package com.zalvaza.tordera.services;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zalvaza.tordera.prospector.IProspectorProgress;
import com.zalvaza.tordera.prospector.ReportComparison;

public final class ProspectorCallback implements BackgroundAvailabilityWorker.Callback, OnCompleteListener, IProspectorProgress {
    public final Object first;
    public final Object second;

    public ProspectorCallback(final BackgroundAvailabilityWorker arg1, final CallbackToFutureAdapter.Completer arg2, final int kind) {
        this.first = arg1;
        this.second = arg2;
    }

    public ProspectorCallback(final BackgroundProspectorWorker arg1, final Context arg2) {
        this.first = arg1;
        this.second = arg2;
    }

    @Override
    public void onComplete(Task task) {
        BackgroundAvailabilityWorker.onStartWorkConfigFetched(
            (BackgroundAvailabilityWorker)this.first,
            (CallbackToFutureAdapter.Completer)this.second,
            task
        );
    }

    /**
     * The result is cast to Boolean, so any other non-null value throws ClassCastException.
     */
    @Override
    public void onComplete(Object result) {
        BackgroundAvailabilityWorker.onProStatusChecked(
            (BackgroundAvailabilityWorker)this.first,
            (CallbackToFutureAdapter.Completer)this.second,
            (Boolean)result
        );
    }

    @Override
    public void onProgress(ReportComparison comparison) {
        BackgroundProspectorWorker.notifyProgress(
            (BackgroundProspectorWorker)this.first,
            (Context)this.second,
            comparison
        );
    }
}
