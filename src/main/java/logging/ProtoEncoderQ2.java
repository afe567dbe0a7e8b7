/*
 * Singleton ObjectEncoder for LogPayloadQ2 values; the static block assigns INSTANCE, then builds
 * ProtoFieldTag annotations 1 to 3 over RemoteMessageBuilder.DEFAULT.
 */
package logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ValueEncoderContext;

public final class ProtoEncoderQ2 implements ObjectEncoder {
    /**
     * Stateless shared instance created during class initialization.
     */
    public static final ProtoEncoderQ2 INSTANCE;

    static {
        // All three tags use this one builder.
        RemoteMessageBuilder builder = RemoteMessageBuilder.DEFAULT;
        INSTANCE = new ProtoEncoderQ2();
        // Tags 1 and 2 are each stored in a one-entry map under annotationType().
        Annotation field1Tag = new ProtoFieldTag(1, builder);
        Map field1Map = new HashMap<>();
        field1Map.put(field1Tag.annotationType(), field1Tag);
        Collections.unmodifiableMap(new HashMap<>(field1Map));
        Annotation field2Tag = new ProtoFieldTag(2, builder);
        Map field2Map = new HashMap<>();
        field2Map.put(field2Tag.annotationType(), field2Tag);
        Collections.unmodifiableMap(new HashMap<>(field2Map));
        // The last tag, 3, goes to FieldAnnotations.put with a new empty map.
        ProtoFieldTag field3Tag = new ProtoFieldTag(3, builder);
        HashMap field3Map = new HashMap<>();
        FieldAnnotations.put(field3Tag, field3Map, field3Tag, field3Map);
    }

    /**
     * Casts first, so a value of another type than LogPayloadQ2 raises ClassCastException.
     */
    @Override // encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) throws IOException {
        LogPayloadQ2 payload = (LogPayloadQ2) value;
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
