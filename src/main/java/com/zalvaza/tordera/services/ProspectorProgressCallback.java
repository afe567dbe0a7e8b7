/*
 * Wraps one CallbackToFutureAdapter completer so it can take either a task completion or
 * prospector progress updates, each forwarded with the completer to a static worker method.
 */
package com.zalvaza.tordera.services;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zalvaza.tordera.prospector.IProspectorProgress;
import com.zalvaza.tordera.prospector.ReportComparison;

public final class ProspectorProgressCallback implements OnCompleteListener, IProspectorProgress {
    public final CallbackToFutureAdapter.Completer completer;

    public ProspectorProgressCallback(final CallbackToFutureAdapter.Completer completer, final int index) {
        this.completer = completer;
    }

    /**
     * The task is passed on unchanged; checking whether it succeeded is left to
     * onSessionEndWritten.
     */
    @Override
    public void onComplete(Task result) {
        BackgroundAvailabilityWorker.onSessionEndWritten(this.completer, result);
    }

    @Override
    public void onProgress(ReportComparison comparison) {
        BackgroundProspectorWorker.reportProgress(this.completer, comparison);
    }
}
