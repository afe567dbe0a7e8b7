/*
 * Routes task notifications to one of three targets, which are picked by the constructor used.
 * type records the choice, and target holds the matching object. k and a cast target according to
 * that choice, so each instance only fits the callback that matches its constructor.
 */
package com.zalvaza.tordera.services;

import android.content.Context;

public final class ServiceTaskCallback implements n8.d_2, n8.f_2 {
    // String, BackgroundAvailabilityWorker.Callback or Context, depending on type
    public final Object target;
    // 0: worker callback, 1: string, 2: context
    public final int type;

    public ServiceTaskCallback(String value) {
        this.type = 1;
        this.target = value;
    }

    @Override
    public void k(n8.i_2 task) {
        final int type = this.type;
        // Type 0 sends the task to BackgroundAvailabilityWorker.onCallbackTaskComplete. Every
        // other type casts target to Context and calls TordeRaMessagingService.onEvent.
        if (type != 0) {
            Context context = (Context)this.target;
            TordeRaMessagingService.onEvent(context, task);
        } else {
            final BackgroundAvailabilityWorker.Callback callback = (BackgroundAvailabilityWorker.Callback)this.target;
            BackgroundAvailabilityWorker.onCallbackTaskComplete(callback, task);
        }
    }

    @Override
    public void a(Object result) {
        // Both target and result are cast to String, so this path needs the String constructor and
        // a String result. Otherwise it throws ClassCastException.
        TordeRaMessagingService.onInstallationIdRetrieved((String)this.target, (String)result);
    }

    public ServiceTaskCallback(final BackgroundAvailabilityWorker.Callback callback) {
        this.type = 0;
        this.target = callback;
    }

    public ServiceTaskCallback(Context context) {
        this.type = 2;
        this.target = context;
    }
}
