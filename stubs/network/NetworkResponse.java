// Stand-in for Volley's NetworkResponse (the ad code's network twin): status, body and headers.
package network;

import java.util.Collections;
import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers != null ? headers : Collections.emptyMap();
    }
}
