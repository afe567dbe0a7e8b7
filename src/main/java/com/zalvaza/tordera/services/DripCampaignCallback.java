/*
 * Routes both a result callback and a task completion to static handlers on
 * AsyncDripCampaignWorker, passing the stored worker along; the result is cast to Boolean, so it
 * must be a Boolean or null.
 */
package com.zalvaza.tordera.services;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.auth.ResultCallback;

public final class DripCampaignCallback implements OnCompleteListener, ResultCallback {
    public final AsyncDripCampaignWorker worker;

    public DripCampaignCallback(final AsyncDripCampaignWorker worker, final int index) {
        this.worker = worker;
    }

    @Override
    public void onResult(Object result, Exception e2) {
        AsyncDripCampaignWorker.onCheckResult(this.worker, (Boolean)result, e2);
    }

    @Override
    public void onComplete(Task task) {
        AsyncDripCampaignWorker.onTaskResult(this.worker, task);
    }
}
