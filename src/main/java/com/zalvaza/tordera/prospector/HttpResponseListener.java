/*
 * Receives the outcome of one HTTP request and forwards it, with the HttpRequest it was created
 * for, to Prospector: success goes to deliverDataResponse and errors to deliverDataRequestFailure.
 * The index argument is accepted but not stored.
 */
package com.zalvaza.tordera.prospector;

import x2.q_2;
import x2.v_2;

public final class HttpResponseListener implements q_2.b_2, q_2.a_2 {
    public final HttpRequest request;

    public HttpResponseListener(HttpRequest request, int index) {
        this.request = request;
    }

    @Override
    public final void onErrorResponse(v_2 volleyError) {
        Prospector.deliverDataRequestFailure(request, volleyError);
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast to String, so a listener attached to a request yielding any other
        // type throws ClassCastException here.
        Prospector.deliverDataResponse(request, (String)response);
    }
}
