/*
 * Holds a telemetry client built from the given Context, with options naming a fixed log source,
 * plus an atomic counter that starts at -1.
 */
package app.codec;

import android.content.Context;

import app.telemetry.TelemetryClient;
import app.telemetry.TelemetryOptions;
import app.telemetry.internal.TelemetryClientImpl;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestTracker {
    public final AtomicLong requestCounter = new AtomicLong(-1L);
    public final TelemetryClient transport;

    public RequestTracker(final Context context, final String s) {
        TelemetryOptions defaults = TelemetryOptions.DEFAULT;
        this.transport = new TelemetryClientImpl(context, new TelemetryOptions("mlkit:vision"));
    }
}
