// Stand-in for OkHttp 3's Request (obfuscated; a_2 = its Builder: a url, b() header, d() method, a() build).
package mh;

import java.util.LinkedHashMap;
import java.util.Map;

public class y_2 {
    public final s_2 a;
    public final String b;
    public final Map<String, String> c;
    public final a0_2 d;

    y_2(a_2 builder) {
        a = builder.a;
        b = builder.method;
        c = new LinkedHashMap<>(builder.headers);
        d = builder.body;
    }

    public static class a_2 {
        public s_2 a;
        String method = "GET";
        a0_2 body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public a_2 b(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public a_2 d(String method, a0_2 body) {
            this.method = method;
            this.body = body;
            return this;
        }

        /**
         * OkHttp's build() throws when no url was set, but this one does not.
         */
        public y_2 a() {
            return new y_2(this);
        }
    }
}
