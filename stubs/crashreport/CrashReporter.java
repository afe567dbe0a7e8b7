// Stand-in for Firebase Crashlytics' CrashlyticsController: keeps the session log and turns each non-fatal
// into a JSON report (with the log and custom keys) sent through the transport runtime. The throwable is trimmed
// and described by the copied Crashlytics pieces: constraints.TaggedHolder (TrimmedThrowableData) with
// app.codec.CrashReportEncoder (MiddleOutFallbackStrategy).
package crashreport;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.codec.CrashReportEncoder;
import app.stacktrace.StackTraceTransformer;
import constraints.TaggedHolder;
import destination.LogDestination;
import logging.ByteArrayPassThroughP;
import runtime.LogTransportRuntime;
import transport.LogTransport;
import transport.LogTransportEvent;
import transport.PayloadEncoding;

public final class CrashReporter {
    /** Crashlytics keeps the last 64 KB of log lines. */
    private static final int MAX_LOG_SIZE = 64 * 1024;
    /** Crashlytics keeps at most 1024 frames of a stack trace. */
    private static final int MAX_STACK_SIZE = 1024;

    public final TaskExecutor executor;
    private final Map<String, String> customKeys;
    private final ArrayDeque<String> log = new ArrayDeque<>();
    private int logSize;
    private LogTransport<byte[]> transport;

    public CrashReporter(TaskExecutor executor, Map<String, String> customKeys) {
        this.executor = executor;
        this.customKeys = customKeys;
    }

    /** On the executor: one log line, stamped with the time since the session started. */
    void writeToLog(long sessionTime, String message) {
        String line = sessionTime + " " + message;
        log.addLast(line);
        logSize += line.length();
        while (logSize > MAX_LOG_SIZE && log.size() > 1) logSize -= log.removeFirst().length();
    }

    /** On the executor: encodes a non-fatal report and hands it to the transport. */
    void recordNonFatal(long timestamp, Throwable throwable, Thread thread) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("type", "non-fatal");
        report.put("timestamp", timestamp);
        report.put("thread", thread.getName());
        report.put("exception", describe(new TaggedHolder(throwable, new CrashReportEncoder(MAX_STACK_SIZE, new StackTraceTransformer[0]))));
        report.put("customKeys", new TreeMap<>(customKeys));
        report.put("logs", new ArrayList<>(log));
        transport().send(LogTransportEvent.ofData(ib.a_2.a.encode(report).getBytes(StandardCharsets.UTF_8)));
    }

    private LogTransport<byte[]> transport() {
        if (transport == null) {
            transport = LogTransportRuntime.getInstance().newFactory(LogDestination.INSTANCE)
                    .getTransport("FIREBASE_CRASHLYTICS_REPORT", byte[].class, PayloadEncoding.of("json"),
                            input -> (byte[]) ByteArrayPassThroughP.INSTANCE.apply(input));
        }
        return transport;
    }

    /** A trimmed throwable (type 5: message, class, frames, cause) as report fields. */
    private static Map<String, Object> describe(TaggedHolder trimmed) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", trimmed.second);
        out.put("reason", trimmed.first);
        List<String> frames = new ArrayList<>();
        for (StackTraceElement element : (StackTraceElement[]) trimmed.third) frames.add(element.toString());
        out.put("frames", frames);
        if (trimmed.fourth != null) out.put("causedBy", describe((TaggedHolder) trimmed.fourth));
        return out;
    }
}
