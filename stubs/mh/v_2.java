// Stand-in for OkHttp 3's OkHttpClient (obfuscated; a = newCall, b_2 = its Builder with timeouts x, z).
package mh;

public class v_2 {
    public final int x;
    public final int z;

    public v_2(b_2 builder) {
        x = builder.x;
        z = builder.z;
    }

    public e_2 a(y_2 request) {
        return new x_2(this, request);
    }

    public static class b_2 {
        public int x = 10000;
        public int z = 10000;

        public b_2() {
        }

        public b_2(v_2 client) {
            x = client.x;
            z = client.z;
        }
    }
}
