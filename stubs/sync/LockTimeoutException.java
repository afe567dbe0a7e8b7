// Stand-in for datatransport's SynchronizationException under the copied name sync.LockTimeoutException (one type with synchronization.SynchronizationException).
package sync;

public class LockTimeoutException extends synchronization.SynchronizationException {
    public LockTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
