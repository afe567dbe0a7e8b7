// Stand-in for ML Kit's log event metadata: whether the event is sent as JSON.
package app.codec;

public final class LogMetadata {
    public boolean usesJson;
    public Boolean extraFlag;
}
