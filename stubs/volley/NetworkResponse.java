// Stand-in for Volley's NetworkResponse under the package the ad code imports it from (one type with network.NetworkResponse).
package volley;

import java.util.Map;

public class NetworkResponse extends network.NetworkResponse {
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        super(statusCode, data, headers);
    }
}
