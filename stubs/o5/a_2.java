// Stand-in for datatransport's AutoValue_EventInternal (obfuscated name) and its Builder b_2
// (fields f = metadata, c = payload, b = code; f/e/g set transport name, event time, uptime).
package o5;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Overrides neither equals nor hashCode, unlike the AutoValue class, which compares events field
 * by field; here two events are equal only if identical.
 */
public final class a_2 extends f_2 {
    private final String transportName;
    private final Integer code;
    private final e_2 payload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> metadata;

    private a_2(String transportName, Integer code, e_2 payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    @Override public Map<String, String> b() { return Collections.unmodifiableMap(metadata); }

    @Override public Integer c() { return code; }

    @Override public e_2 d() { return payload; }

    @Override public long e() { return eventMillis; }

    @Override public String g() { return transportName; }

    @Override public long h() { return uptimeMillis; }

    @Override
    public b_2 i() {
        b_2 builder = new b_2();
        builder.f(transportName).e(eventMillis).g(uptimeMillis);
        builder.b = code;
        builder.c = payload;
        builder.f = new HashMap<>(metadata);
        return builder;
    }

    public static final class b_2 extends f_2.a_2 {
        private String transportName;
        public Integer b;
        public e_2 c;
        private Long eventMillis;
        private Long uptimeMillis;
        public Map<String, String> f;

        public b_2 f(String name) {
            if (name == null) throw new NullPointerException("Null transportName");
            transportName = name;
            return this;
        }

        public b_2 e(long millis) {
            eventMillis = millis;
            return this;
        }

        public b_2 g(long millis) {
            uptimeMillis = millis;
            return this;
        }

        @Override
        public b_2 a(String key, String value) {
            // The AutoValue builder throws IllegalStateException when no metadata map was set;
            // this stub starts an empty one.
            if (f == null) f = new HashMap<>();
            f.put(key, value);
            return this;
        }

        @Override
        public o5.a_2 b() {
            if (transportName == null || c == null || eventMillis == null || uptimeMillis == null || f == null) {
                throw new IllegalStateException("Missing required properties of the event");
            }
            return new o5.a_2(transportName, b, c, eventMillis, uptimeMillis, f);
        }
    }
}
