// Stand-in for datatransport's TransportFactory: makes the transports of one destination.
package transport;

public interface LogTransportFactory {
    <T> LogTransport<T> getTransport(String name, Class<T> payloadType, PayloadEncoding encoding, Transformer<T, byte[]> transformer);
}
