// Stand-in for Volley's VolleyError under the copied name network.RequestError (one type with volley.VolleyError).
package network;

public class RequestError extends volley.VolleyError {
    public RequestError(String message) {
        super(message);
    }
}
