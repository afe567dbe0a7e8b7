// Stand-in for Volley's Request (the ad code's network twin).
package network;

public abstract class Request2<T> {
    private final int method;
    private final String url;
    private final Response2.ErrorListener errorListener;

    public Request2(int method, String url, Response2.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public abstract Response2<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(volley.VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
