// Stand-in for datatransport cct's LogRequest.
package telemetry.encoding;

import java.util.List;

/**
 * Unlike the library's AutoValue LogRequest, it lacks a builder and compares by identity, not
 * fields.
 */
public final class LogRequest extends LogRequestBase {
    private final long requestTimeMs;
    private final long requestUptimeMs;
    private final ClientInfoBase clientInfo;
    private final String logSourceName;
    private final List<LogEvent> logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfoBase clientInfo, String logSourceName, List<LogEvent> logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override public long getRequestTimeMs() { return requestTimeMs; }
    @Override public long getRequestUptimeMs() { return requestUptimeMs; }
    @Override public ClientInfoBase getClientInfo() { return clientInfo; }
    @Override public String getLogSourceName() { return logSourceName; }
    @Override public List<LogEvent> getLogEvents() { return logEvents; }
}
