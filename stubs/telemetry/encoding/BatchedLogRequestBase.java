// Stand-in for datatransport cct's BatchedLogRequest base: the log requests of one upload.
package telemetry.encoding;

import java.util.List;

public abstract class BatchedLogRequestBase {
    public abstract List<LogRequestBase> getLogRequests();
}
