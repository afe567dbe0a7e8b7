// Stand-in for datatransport's EventInternal (obfuscated name): b = metadata, c = code, d = encoded payload,
// e = event time, g = transport name, h = uptime, i = toBuilder; a_2 is its Builder (a = addMetadata, b = build).
package o5;

import java.util.Map;

public abstract class f_2 {
    public abstract Map<String, String> b();

    public abstract Integer c();

    public abstract e_2 d();

    public abstract long e();

    public abstract String g();

    public abstract long h();

    public abstract a_2 i();

    public abstract static class a_2 {
        public abstract a_2 a(String key, String value);

        public abstract f_2 b();
    }
}
