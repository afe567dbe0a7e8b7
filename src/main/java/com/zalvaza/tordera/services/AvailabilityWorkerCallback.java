/*
 * Forwards two kinds of notification to static handlers on BackgroundAvailabilityWorker, passing
 * along the worker and callback captured at construction: k hands over the task unchanged, while a
 * hands over the result.
 */
package com.zalvaza.tordera.services;

import com.google.firebase.firestore.b_2;

public final class AvailabilityWorkerCallback implements n8.d_2, n8.f_2 {
    public final BackgroundAvailabilityWorker.Callback callback;
    public final BackgroundAvailabilityWorker worker;

    public AvailabilityWorkerCallback(BackgroundAvailabilityWorker worker, BackgroundAvailabilityWorker.Callback callback, int variant) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void k(n8.i_2 task) {
        BackgroundAvailabilityWorker.onEvent(this.worker, this.callback, task);
    }

    @Override
    public void a(Object result) {
        // The result is cast to b_2 before forwarding, so any other result type fails here with a
        // ClassCastException.
        BackgroundAvailabilityWorker.onEventWithPro(this.worker, this.callback, (b_2)result);
    }
}
