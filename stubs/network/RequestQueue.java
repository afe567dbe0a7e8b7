// Stand-in for Volley's RequestQueue as the ad code uses it - the stand-in of the app's own ad server
// (https://ads.adserver.example/requests). It calls no host: every request is answered on the main thread
// with an empty ad list ({"ads": []}), so the ad server has no ads to give.
package network;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RequestQueue {
    static final String NO_ADS = "{\"ads\":[]}";

    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> Request2<T> add(Request2<T> request) {
        main.post(() -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            Response2<T> response = request.parseNetworkResponse(
                    new NetworkResponse(200, NO_ADS.getBytes(StandardCharsets.UTF_8), headers));
            if (response != null) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(new volley.VolleyError("Unparseable response"));
            }
        });
        return request;
    }
}
