// Stand-in for Play services' TelemetryLoggingClient implementation: a plain client that sends nothing.
package app.telemetry.internal;

import android.content.Context;

import app.telemetry.TelemetryClient;
import app.telemetry.TelemetryOptions;

public final class TelemetryClientImpl implements TelemetryClient {
    public final TelemetryOptions options;

    public TelemetryClientImpl(Context context, TelemetryOptions options) { this.options = options; }
}
