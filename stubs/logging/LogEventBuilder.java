// Stand-in for ML Kit's log event builder: the event being assembled.
package logging;

public final class LogEventBuilder {
    public EventDetails details;
}
