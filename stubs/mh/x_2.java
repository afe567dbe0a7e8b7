// Stand-in for OkHttp 3's RealCall (obfuscated; a = enqueue): no request leaves the device, the callback gets an empty response.
package mh;

public class x_2 implements e_2 {
    private final y_2 request;

    x_2(y_2 request) {
        this.request = request;
    }

    @Override
    public y_2 request() {
        return request;
    }

    public void a(f_2 callback) {
        callback.onResponse(this, null);
    }
}
