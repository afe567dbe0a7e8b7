// Stand-in for Play services' TelemetryLoggingOptions: the API name telemetry is logged under.
package app.telemetry;

public final class TelemetryOptions {
    public static final TelemetryOptions DEFAULT = new TelemetryOptions(null);

    public final String api;

    public TelemetryOptions(String api) { this.api = api; }
}
