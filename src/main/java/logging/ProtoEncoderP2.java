/*
 * Singleton ObjectEncoder for LogPayloadP2 values. The static block assigns INSTANCE and then
 * builds ProtoFieldTag annotations numbered 1 through 5, each from RemoteMessageBuilder.DEFAULT.
 */
package logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ValueEncoderContext;

public final class ProtoEncoderP2 implements ObjectEncoder {
    /**
     * Created once during class initialization; there are no instance fields, so callers share it.
     */
    public static final ProtoEncoderP2 INSTANCE;

    static {
        // Every one of the five tags takes this builder.
        RemoteMessageBuilder builder = RemoteMessageBuilder.DEFAULT;
        INSTANCE = new ProtoEncoderP2();
        // Tags 1 through 4 are each placed in a single-entry map whose key is the tag's
        // annotationType().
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
        // The final tag, 5, is passed with an empty map to FieldAnnotations.put rather than stored
        // directly.
        ProtoFieldTag field5Tag = new ProtoFieldTag(5, builder);
        HashMap field5Map = new HashMap<>();
        FieldAnnotations.put(field5Tag, field5Map, field5Tag, field5Map);
    }

    /**
     * Casts run first; a value that is not a LogPayloadP2 raises ClassCastException.
     */
    @Override // encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) throws IOException {
        LogPayloadP2 payload = (LogPayloadP2) value;
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
