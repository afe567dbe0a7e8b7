/*
 * Singleton ObjectEncoder for NextPageListener values whose static block, after creating INSTANCE,
 * builds ProtoFieldTag annotations 1 through 3 from RemoteMessageBuilder.DEFAULT.
 */
package logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ValueEncoderContext;

public final class ProtoEncoderP0 implements ObjectEncoder {
    /**
     * Stateless shared instance set in the static block.
     */
    public static final ProtoEncoderP0 INSTANCE;

    static {
        RemoteMessageBuilder builder = RemoteMessageBuilder.DEFAULT;
        INSTANCE = new ProtoEncoderP0();
        // Tags 1 and 2 are each put in a one-entry map keyed by annotationType().
        Annotation field1Tag = new ProtoFieldTag(1, builder);
        Map field1Map = new HashMap<>();
        field1Map.put(field1Tag.annotationType(), field1Tag);
        Collections.unmodifiableMap(new HashMap<>(field1Map));
        Annotation field2Tag = new ProtoFieldTag(2, builder);
        Map field2Map = new HashMap<>();
        field2Map.put(field2Tag.annotationType(), field2Tag);
        Collections.unmodifiableMap(new HashMap<>(field2Map));
        // Tag 3 goes to FieldAnnotations.put together with a fresh empty map.
        ProtoFieldTag field3Tag = new ProtoFieldTag(3, builder);
        HashMap field3Map = new HashMap<>();
        FieldAnnotations.put(field3Tag, field3Map, field3Tag, field3Map);
    }

    /**
     * A value that is not a NextPageListener fails at the first cast with ClassCastException.
     */
    @Override // encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) throws IOException {
        NextPageListener nextPageListener = (NextPageListener) value;
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
