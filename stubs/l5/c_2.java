// Stand-in for datatransport's Event under its obfuscated name (one type with transport.LogTransportEvent; d = ofData).
package l5;

public final class c_2<T> extends transport.LogTransportEvent<T> {
    private c_2(T payload) { super(payload); }

    public static <T> c_2<T> d(T payload) { return new c_2<>(payload); }
}
