/*
 * Singleton ObjectEncoder for ButtonListeners values. Its static block assigns INSTANCE, then
 * builds ProtoFieldTag annotations 1 through 4 sharing RemoteMessageBuilder.DEFAULT.
 */
package logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ValueEncoderContext;

public final class ProtoEncoderQ0 implements ObjectEncoder {
    /**
     * Single stateless instance, assigned before any tag is built.
     */
    public static final ProtoEncoderQ0 INSTANCE;

    static {
        // Used by all four tags, so changing it affects each.
        RemoteMessageBuilder builder = RemoteMessageBuilder.DEFAULT;
        INSTANCE = new ProtoEncoderQ0();
        // Tags 1 to 3 each go into a one-entry map under their annotationType().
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
        // Tag 4 goes, with a new empty map, to FieldAnnotations.put.
        ProtoFieldTag field4Tag = new ProtoFieldTag(4, builder);
        HashMap field4Map = new HashMap<>();
        FieldAnnotations.put(field4Tag, field4Map, field4Tag, field4Map);
    }

    /**
     * Casting first means a value that is not ButtonListeners raises ClassCastException.
     */
    @Override // encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) throws IOException {
        ButtonListeners buttonListeners = (ButtonListeners) value;
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
