package app.nativeads;

import volley.Response;

/** Answer to an ad's impression ping: only logged. */
public final class ImpressionResponseListener implements Response.Listener<String> {
    public static final ImpressionResponseListener INSTANCE = new ImpressionResponseListener();

    @Override
    public void onResponse(String response) {
        AdLog.info("Impression recorded");
    }
}
