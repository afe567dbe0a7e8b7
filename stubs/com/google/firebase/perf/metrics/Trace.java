// Stand-in for Firebase Performance's Trace: counts, attributes and timing, logged when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Trace {
    /** Every trace stopped in this process, oldest first. */
    public static final List<Trace> stoppedTraces = Collections.synchronizedList(new ArrayList<>());

    public final String name;
    public final Map<String, Long> metrics = new LinkedHashMap<>();
    public final Map<String, String> attributes = new LinkedHashMap<>();
    private long startTime = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startTime < 0 || durationMs >= 0) {
            return;
        }
        durationMs = SystemClock.elapsedRealtime() - startTime;
        // Kept here and logged, not sent to the backend as the public class does.
        stoppedTraces.add(this);
        Log.i("FirebasePerformance", "Trace " + name + " " + durationMs + "ms metrics=" + metrics + " attributes=" + attributes);
    }

    public synchronized void incrementMetric(String metricName, long incrementBy) {
        // Counts before start and after stop as well, while the public class ignores those calls
        // with a warning.
        Long current = metrics.get(metricName);
        metrics.put(metricName, (current == null ? 0L : current) + incrementBy);
    }

    public synchronized void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public synchronized long getLongMetric(String metricName) {
        Long value = metrics.get(metricName);
        return value == null ? 0L : value;
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public synchronized String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public synchronized long getDurationMs() {
        return durationMs;
    }
}
