// Stand-in for Volley's Response under the copied name network.Response: its ErrorListener.
package network;

public final class Response {
    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }

    private Response() {}
}
