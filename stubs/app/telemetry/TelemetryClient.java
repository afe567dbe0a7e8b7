// Stand-in for Play services' TelemetryLoggingClient: where ML Kit sends its API telemetry (nothing is sent here).
package app.telemetry;

public interface TelemetryClient {}
