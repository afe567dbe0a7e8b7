// Stand-in for Volley's StringRequest (the ad code's network twin): the body as a string.
package http;

import java.nio.charset.Charset;

import network.NetworkResponse;
import network.Request2;
import network.Response2;
import networktools.HttpUtils;

public class TextRequest extends Request2<String> {
    private final Response2.Listener<String> listener;

    public TextRequest(int method, String url, Response2.Listener<String> listener, Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Response2<String> parseNetworkResponse(NetworkResponse response) {
        String charset = HttpUtils.parseCharset(response.headers, "ISO-8859-1");
        // An unsupported charset name throws here; Volley instead falls back to the platform
        // default charset.
        return new Response2<>(new String(response.data, Charset.forName(charset)), HttpUtils.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
