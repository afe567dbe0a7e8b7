/*
 * Provides the single ObjectEncoder for ClientInfo values through INSTANCE. The static initializer
 * creates INSTANCE first, then builds one ProtoTag per field tag at PolicyLevel.DEFAULT. Tags 1 to
 * 3 each go into a single-entry map keyed by the annotation's type. Tag 4 is instead handed to
 * AnnotationMaps.collect together with a fresh empty HashMap.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE;

    // Builds the field annotations for tags 1 to 4; the resulting maps are not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        INSTANCE = new ClientInfoEncoder();
        Annotation annotation = new ProtoTag(1, level);
        Map map = new HashMap<>();
        // Keying by annotationType() means a lookup by the annotation class returns the ProtoTag
        // itself.
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtoTag(2, level);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new ProtoTag(3, level);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        ProtoTag tag = new ProtoTag(4, level);
        HashMap map6 = new HashMap<>();
        // The same tag and the same map are passed in both argument pairs.
        AnnotationMaps.collect(tag, map6, tag, map6);
    }

    @Override
    public final void encode(final Object obj, final Object obj1) throws IOException {
        final ClientInfo clientInfo = (ClientInfo) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
