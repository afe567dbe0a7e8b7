/*
 * Serves two roles, chosen by constructor. With a transformer array, it shortens stack traces to
 * at most maxDepth frames. With a WebViewBinding, it serializes that binding as a LogRecord,
 * either to JSON text or to DataEncoder bytes. The fields filters and trimmer hold different types
 * per role, so transform works only on objects from the array constructor and encodeToBytes only
 * on objects from the binding constructor; the wrong pairing fails with ClassCastException.
 * encodeToBytes writes flags into the shared EncodingState and attaches a new BindingState to the
 * binding before encodeInternal builds the record.
 */
package app.codec;

import app.ui.binding.WebViewBinding;
import app.encoders.ObjectEncoder;
import app.encoders.ValueEncoder;
import app.encoders.json.FormatConfig;
import app.encoders.json.Formatter;
import app.stacktrace.StackTraceTransformer;
import app.trace.StackTraceTrimmer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CrashReportEncoder implements StackTraceTransformer {

    public static CrashReportEncoder create(WebViewBinding app) {
        return new CrashReportEncoder(app, 0);
    }

    public final int maxDepth;
    /**
     * Holds either a WebViewBinding or a StackTraceTransformer array, depending on the
     * constructor.
     */
    public final Object filters;
    /**
     * Holds an EncodingState or a StackTraceTrimmer, and its type must match the role of filters.
     */
    public Object trimmer;

    public CrashReportEncoder(WebViewBinding app, int s) {
        this.trimmer = new EncodingState(0);
        this.filters = app;
        LibraryInit.ensureLoaded();
        this.maxDepth = s;
    }

    public CrashReportEncoder(int s, StackTraceTransformer[] transformers) {
        this.maxDepth = s;
        this.filters = transformers;
        this.trimmer = new StackTraceTrimmer(s, 14);
    }

    // Each filter is applied to the original trace until one result fits within maxDepth.
    @Override
    public StackTraceElement[] transform(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }
        // Example: maxDepth 10, a 30-frame trace and filters returning 15 and then 8 frames. The
        // first result is too long, the second fits, and the loop stops before any third filter.
        // With no filters, the original trace goes straight to the trimmer.
        StackTraceElement[] filteredTrace = stackTrace;
        for (StackTraceTransformer filter : (StackTraceTransformer[]) filters) {
            if (filteredTrace.length <= maxDepth) break;
            filteredTrace = filter.transform(stackTrace);
        }
        if (filteredTrace.length > maxDepth) {
            filteredTrace = ((StackTraceTrimmer) trimmer).trim(filteredTrace);
        }

        return filteredTrace;
    }

    public byte[] encodeToBytes(int format, boolean compress) {
        // Only format 0 selects JSON; every other value takes the binary DataEncoder path in
        // encodeInternal.
        boolean isJson = format == 0;
        ((EncodingState) trimmer).isJson = isJson;
        ((EncodingState) trimmer).enabled = Boolean.FALSE;
        BindingState state = new BindingState((EncodingState) trimmer);

        ((WebViewBinding) filters).state = state;
        return encodeInternal(format);
    }

    private byte[] encodeInternal(int format) {
        try {
            LibraryInit.ensureLoaded();
            if (format == FORMAT_JSON) {
                LogRecord logRecord = new LogRecord((WebViewBinding) filters);
                FormatConfig config = new FormatConfig();
                ((LogEncoderConfig) LogEncoderConfig.INSTANCE).configure(config);
                config.ignoreNulls = true;

                StringWriter composite = new StringWriter();
                try {
                    Formatter formatter = new Formatter(composite, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                    formatter.writeObject(logRecord, false);
                    formatter.finish();
                    formatter.writer.flush();
                } catch (IOException ignored) {
                }

                // If writing threw IOException above, whatever text already reached the writer is
                // still returned.
                return composite.toString().getBytes("utf-8");
            } else {
                LogRecord logRecord = new LogRecord((WebViewBinding) filters);

                EncoderRegistry registry = new EncoderRegistry();
                ((LogEncoderConfig) LogEncoderConfig.INSTANCE).configure(registry);

                // Copies the registry's maps, so the encoder works on its own HashMaps.
                HashMap<Class<?>, ObjectEncoder<?>> objectEncoderMap = new HashMap<>(registry.objectEncoders);
                HashMap<Class<?>, ValueEncoder<?>> valueEncoderMap = new HashMap<>(registry.valueEncoders);
                ObjectEncoder<Object> fallbackEncoder = registry.fallbackEncoder;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    DataEncoder encoder = new DataEncoder(baos, objectEncoderMap, valueEncoderMap, fallbackEncoder);
                    encoder.encode(logRecord);
                } catch (IOException ignored) {
                }

                return baos.toByteArray();
            }
        } catch (UnsupportedEncodingException notUtf8) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", notUtf8);
        }
    }

    private static final int FORMAT_JSON = 0;

}
