/*
 * Logs the error of each failed impression request to the ad log; the one shared INSTANCE serves
 * every request because it keeps no state.
 */
package app.nativeads;

import volley.Response;
import volley.VolleyError;

/** A failed impression ping: only logged. */
public final class ImpressionErrorListener implements Response.ErrorListener {
    public static final ImpressionErrorListener INSTANCE = new ImpressionErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        AdLog.error("Impression failed", error);
    }
}
