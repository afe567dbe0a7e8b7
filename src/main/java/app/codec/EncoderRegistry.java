/*
 * Collects class-keyed object and value encoders through registerEncoder and carries
 * FallbackEncoder.INSTANCE as the fallback; CrashReportEncoder copies these maps into a
 * DataEncoder.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ValueEncoder;
import app.encoders.config.ObjectEncoderBuilder;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry implements ObjectEncoderBuilder {
    public static final int DEFAULT_MODE;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public final ObjectEncoder<Object> fallbackEncoder = FallbackEncoder.INSTANCE;

    static {
        DEFAULT_MODE = 0;
    }

    // Registering an object encoder replaces any value encoder for the same class.
    @Override
    public final ObjectEncoderBuilder registerEncoder(final Class key, final ObjectEncoder objectEncoder) {
        // Returning this lets registrations be chained; registering a class twice keeps only the
        // last encoder.
        this.objectEncoders.put(key, objectEncoder);
        this.valueEncoders.remove(key);
        return this;
    }
}
