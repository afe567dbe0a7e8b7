// Stand-in for ML Kit's pending log event (not appcompat's; the package is the code's): its metadata and event builder.
package androidx.appcompat.widget;

public final class PendingLogEvent {
    public final Object metadata;
    public final Object eventBuilder;

    public PendingLogEvent(Object metadata, Object eventBuilder) {
        this.metadata = metadata;
        this.eventBuilder = eventBuilder;
    }
}
