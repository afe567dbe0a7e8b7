// Stand-in for datatransport's Transport (obfuscated twin: l5.f_2): sends events to its destination.
package transport;

public interface LogTransport<T> {
    void send(LogTransportEvent<T> event);
}
