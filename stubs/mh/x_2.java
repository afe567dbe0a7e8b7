// Stand-in for OkHttp 3's RealCall (obfuscated; a = enqueue): sends the request on a thread of its own and hands the callback the response body.
package mh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class x_2 implements e_2 {
    private final v_2 client;
    private final y_2 request;

    x_2(v_2 client, y_2 request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public y_2 request() {
        return request;
    }

    /** A response that is not 2xx fails the call. */
    public void a(f_2 callback) {
        // Each enqueue starts a fresh thread rather than using OkHttp's dispatcher, and repeat
        // enqueues are not rejected.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.a.a).openConnection();
                connection.setConnectTimeout(client.x);
                connection.setReadTimeout(client.z);
                connection.setRequestMethod(request.b);
                for (Map.Entry<String, String> header : request.c.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.d != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.d.a.a);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.d.b.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.a);
                }
                try (InputStream in = connection.getInputStream()) {
                    // The callback gets the body as a String, not an OkHttp Response.
                    callback.onResponse(this, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        }, "okhttp-call").start();
    }
}
