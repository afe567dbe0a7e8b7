// Stand-in for datatransport cct's LogEvent: one encoded event and when it happened.
package telemetry.encoding;

public final class LogEvent {
    public final long eventTimeMs;
    public final long eventUptimeMs;
    /** The payload: text for the json encoding, else the raw bytes. */
    public final String sourceExtensionJsonProto3;
    public final byte[] sourceExtension;
    public final NetworkInfoBase networkConnectionInfo;

    public LogEvent(long eventTimeMs, long eventUptimeMs, String sourceExtensionJsonProto3, byte[] sourceExtension,
            NetworkInfoBase networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.sourceExtension = sourceExtension;
        this.networkConnectionInfo = networkConnectionInfo;
    }
}
