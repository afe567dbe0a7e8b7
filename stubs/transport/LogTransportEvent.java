// Stand-in for datatransport's Event (obfuscated twin: l5.c_2): one payload to send.
package transport;

public class LogTransportEvent<T> {
    private final T payload;

    protected LogTransportEvent(T payload) { this.payload = payload; }

    public static <T> LogTransportEvent<T> ofData(T payload) { return new LogTransportEvent<>(payload); }

    public T getPayload() { return payload; }
}
