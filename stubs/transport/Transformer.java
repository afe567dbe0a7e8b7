// Stand-in for datatransport's Transformer: turns an event payload into the bytes sent.
package transport;

public interface Transformer<T, U> {
    U apply(T input);
}
