// Stand-in for ML Kit's event details built from the log metadata.
package logging;

import app.codec.LogMetadata;

public final class EventDetails {
    public final boolean usesJson;

    public EventDetails(LogMetadata metadata) { this.usesJson = metadata.usesJson; }
}
