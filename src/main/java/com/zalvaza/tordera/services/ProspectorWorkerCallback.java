/*
 * Connects a BackgroundAvailabilityWorker to two callback interfaces. Its a method hands the
 * completer to startWorkBody, and onProgress hands each ReportComparison to onRefreshProgress.
 */
package com.zalvaza.tordera.services;

import com.zalvaza.tordera.prospector.IProspectorProgress;
import com.zalvaza.tordera.prospector.ReportComparison;

import s.b_2;

public final class ProspectorWorkerCallback implements b_2.c_2, IProspectorProgress {
    public final BackgroundAvailabilityWorker worker;

    public ProspectorWorkerCallback(BackgroundAvailabilityWorker backgroundAvailabilityWorker, int variant) {
        this.worker = backgroundAvailabilityWorker;
    }

    @Override
    public Object a(b_2.a_2 completer) throws Exception {
        // Whatever startWorkBody returns or throws goes straight back to the caller.
        return BackgroundAvailabilityWorker.startWorkBody(this.worker, completer);
    }

    @Override
    public void onProgress(ReportComparison reportComparison) {
        BackgroundAvailabilityWorker.onRefreshProgress(this.worker, reportComparison);
    }
}
