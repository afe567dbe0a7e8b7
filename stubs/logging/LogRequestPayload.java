// Stand-in for ML Kit's log request payload wrapping one event.
package logging;

public final class LogRequestPayload {
    public final LogEventBuilder event;

    public LogRequestPayload(LogEventBuilder event) { this.event = event; }
}
