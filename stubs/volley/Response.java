// Stand-in for Volley's Response listeners under the package the ad code imports them from (one type with network.Response2's).
package volley;

public final class Response {
    private Response() {
    }

    public interface Listener<T> extends network.Response2.Listener<T> {
    }

    public interface ErrorListener extends network.Response2.ErrorListener {
    }
}
