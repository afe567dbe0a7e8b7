// Stand-in for datatransport cct's LogRequest base: the events of one log source.
package telemetry.encoding;

import java.util.List;

public abstract class LogRequestBase {
    public abstract long getRequestTimeMs();
    public abstract long getRequestUptimeMs();
    public abstract ClientInfoBase getClientInfo();
    public abstract String getLogSourceName();
    public abstract List<LogEvent> getLogEvents();
}
