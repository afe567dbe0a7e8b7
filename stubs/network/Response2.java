// Stand-in for Volley's Response (the ad code's network twin): a parsed result, and the listener types.
package network;

public class Response2<T> {
    public final T result;
    public final Object cacheEntry;

    public Response2(T result, Object cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(volley.VolleyError error);
    }
}
