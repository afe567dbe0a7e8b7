// Stand-in for Volley's HttpHeaderParser (the ad code's network twin): charset and cache headers of a response.
package networktools;

import java.util.Map;

import network.NetworkResponse;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers != null ? headers.get("Content-Type") : null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /** The stand-in queue keeps no cache. */
    public static Object parseCacheHeaders(NetworkResponse response) {
        return null;
    }
}
