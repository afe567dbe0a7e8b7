/*
 * Receives the outcome of fetching a script at a Uri and forwards it to Prospector together with
 * the Uri, the caller's ICallback and the useCache choice. Success goes to
 * handleProspectorJsLoaded and errors go to handleProspectorJsError.
 */
package com.zalvaza.tordera.prospector;

import android.net.Uri;

import x2.q_2;
import x2.v_2;

public final class UriResponseListener implements q_2.b_2, q_2.a_2 {
    public final ICallback callback;
    public final boolean useCache;
    public final Uri uri;

    @Override
    public void onErrorResponse(v_2 error) {
        Prospector.handleProspectorJsError(uri, callback, useCache, error);
    }

    /**
     * The index argument is not stored, and the three other values are fixed once set, so each
     * listener serves exactly one fetch.
     */
    public UriResponseListener(Uri uri, ICallback callback, boolean useCache, int index) {
        this.uri = uri;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so any other response type throws ClassCastException
        // before Prospector is called.
        Prospector.handleProspectorJsLoaded(uri, callback, useCache, (String) response);
    }
}
