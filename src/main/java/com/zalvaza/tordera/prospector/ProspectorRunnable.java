/*
 * Wraps one of three actions in a Runnable chosen by kind. Kind 0 starts pending expeditions, kind
 * 1 completes WebView initialisation, and any other kind runs the default branch against the
 * stored context. The constructor stores the context the same way for every kind.
 */
package com.zalvaza.tordera.prospector;

import android.content.Context;

import com.google.android.gms.common.internal.i_2;

import j8.a_2;

import n8.j_2;

public final class ProspectorRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public ProspectorRunnable(Context context, int i) {
        kind = i;
        switch (kind) {
            case 1:
                this.context = context;
                break;
            default:
                this.context = context;
                break;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                Prospector.beginPendingExpeditions(this.context);
                return;
            case 1:
                Prospector.completeWebViewInitialization(this.context);
                return;
            default:
                // Kinds other than 0 and 1 reach this branch. It passes the context to i_2.i with
                // the message "Context must not be null" and calls i_2.d with "Must be called on
                // the UI thread". It then builds a j8.b_2 from the context and a new hc.d_2 and
                // calls execute on it with an empty Void array.
                Context context = this.context;
                j_2<Void> pendingTask = hc.e_2.h;
                hc.d_2 listener = new hc.d_2();
                s6.e_2 sharedInstance = a_2.a;
                i_2.i(context, "Context must not be null");
                i_2.d("Must be called on the UI thread");
                new j8.b_2(context, listener).execute(new Void[0]);
                return;
        }
    }
}
