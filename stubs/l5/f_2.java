// Stand-in for datatransport's Transport under its obfuscated name (one type with transport.LogTransport; b = send).
package l5;

public interface f_2<T> extends transport.LogTransport<T> {
    default void b(c_2<T> event) { send(event); }
}
