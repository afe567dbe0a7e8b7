// Stand-in for ML Kit's log request wrapping one event builder.
package app.codec;

public final class LogRecord {
    public final Object event;

    public LogRecord(Object event) { this.event = event; }
}
