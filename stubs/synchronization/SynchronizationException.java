// Stand-in for datatransport's SynchronizationException: the event store's database could not be reached in time.
package synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) { super(message, cause); }
}
