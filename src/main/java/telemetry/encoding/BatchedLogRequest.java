/*
 * Immutable wrapper around a non-null list of log requests, with equality and hashing delegated to
 * that list.
 */
package telemetry.encoding;

import java.util.List;

/**
 * Message containing a list of batched log requests pending to be flushed.
 */
public final class BatchedLogRequest extends BatchedLogRequestBase {

    public final List<LogRequestBase> logRequests;

    public BatchedLogRequest(List<LogRequestBase> logRequests) {
        // Rejecting null up front lets equals and hashCode call the list without null checks.
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequestBase> getLogRequests() {
        return logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BatchedLogRequestBase) {
            BatchedLogRequestBase other = (BatchedLogRequestBase) o;
            // List equality goes element by element in order, so the same requests in another
            // order are unequal.
            return logRequests.equals(other.getLogRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return logRequests.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{logRequests=" + logRequests + "}";
    }
}
