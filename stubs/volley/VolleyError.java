// Stand-in for Volley's VolleyError (the ad code's network twin): networkResponse is null when no response came.
package volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }
}
