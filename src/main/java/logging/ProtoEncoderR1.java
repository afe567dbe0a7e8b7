/*
 * Singleton ObjectEncoder for LogPayloadR1 values. Class initialization assigns INSTANCE and then
 * creates ProtoFieldTag annotations numbered 1 through 6, all built with
 * RemoteMessageBuilder.DEFAULT.
 */
package logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ValueEncoderContext;

public final class ProtoEncoderR1 implements ObjectEncoder {
    /**
     * Set in the static block; with no instance fields, every caller can share this one object.
     */
    public static final ProtoEncoderR1 INSTANCE;

    static {
        // All six tags take this builder, so a change here reaches every one of them.
        RemoteMessageBuilder builder = RemoteMessageBuilder.DEFAULT;
        INSTANCE = new ProtoEncoderR1();
        // Tags 1 through 5 repeat one step: create the tag, then put it in a single-entry map
        // keyed by its annotationType().
        Annotation field1Tag = new ProtoFieldTag(1, builder);
        Map field1Map = new HashMap<>();
        field1Map.put(field1Tag.annotationType(), field1Tag);
        Collections.unmodifiableMap(new HashMap<>(field1Map));
        Annotation field2Tag = new ProtoFieldTag(2, builder);
        Map field2Map = new HashMap<>();
        field2Map.put(field2Tag.annotationType(), field2Tag);
        Collections.unmodifiableMap(new HashMap<>(field2Map));
        Annotation field3Tag = new ProtoFieldTag(3, builder);
        Map field3Map = new HashMap<>();
        field3Map.put(field3Tag.annotationType(), field3Tag);
        Collections.unmodifiableMap(new HashMap<>(field3Map));
        Annotation field4Tag = new ProtoFieldTag(4, builder);
        Map field4Map = new HashMap<>();
        field4Map.put(field4Tag.annotationType(), field4Tag);
        Collections.unmodifiableMap(new HashMap<>(field4Map));
        Annotation field5Tag = new ProtoFieldTag(5, builder);
        Map field5Map = new HashMap<>();
        field5Map.put(field5Tag.annotationType(), field5Tag);
        Collections.unmodifiableMap(new HashMap<>(field5Map));
        // Tag 6 breaks the pattern and goes with an empty map to FieldAnnotations.put.
        ProtoFieldTag field6Tag = new ProtoFieldTag(6, builder);
        HashMap field6Map = new HashMap<>();
        FieldAnnotations.put(field6Tag, field6Map, field6Tag, field6Map);
    }

    /**
     * Both arguments are cast first; a value that is not a LogPayloadR1, or a context that is not
     * a ValueEncoderContext, raises ClassCastException.
     */
    @Override // encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) throws IOException {
        LogPayloadR1 payload = (LogPayloadR1) value;
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
