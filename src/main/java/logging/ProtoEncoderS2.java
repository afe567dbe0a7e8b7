/*
 * Singleton ObjectEncoder for LogPayloadS2 values, whose static block creates INSTANCE and then
 * ProtoFieldTag annotations 1 and 2 from RemoteMessageBuilder.DEFAULT.
 */
package logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ValueEncoderContext;

public final class ProtoEncoderS2 implements ObjectEncoder {
    /**
     * Stateless shared instance set in the static block.
     */
    public static final ProtoEncoderS2 INSTANCE;

    static {
        // Builder used by both tags.
        RemoteMessageBuilder builder = RemoteMessageBuilder.DEFAULT;
        INSTANCE = new ProtoEncoderS2();
        // Tag 1 goes into a one-entry map keyed by annotationType().
        Annotation field1Tag = new ProtoFieldTag(1, builder);
        Map field1Map = new HashMap<>();
        field1Map.put(field1Tag.annotationType(), field1Tag);
        Collections.unmodifiableMap(new HashMap<>(field1Map));
        // Tag 2 is passed with an empty map to FieldAnnotations.put.
        ProtoFieldTag field2Tag = new ProtoFieldTag(2, builder);
        HashMap field2Map = new HashMap<>();
        FieldAnnotations.put(field2Tag, field2Map, field2Tag, field2Map);
    }

    /**
     * A value that is not a LogPayloadS2 raises ClassCastException at the first cast.
     */
    @Override // encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) throws IOException {
        LogPayloadS2 payload = (LogPayloadS2) value;
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
