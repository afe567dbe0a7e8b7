/*
 * Provides the ObjectEncoder for Session values through INSTANCE, created at the start of the
 * static initializer. Tags 1 and 2 each become a ProtoTag at PolicyLevel.DEFAULT held in a
 * single-entry map keyed by its annotation type. Tag 3 goes, with an empty HashMap, to
 * AnnotationMaps.collect.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SessionEncoder implements ObjectEncoder {
    public static final SessionEncoder INSTANCE;

    // Builds the field annotations for tags 1 to 3; the resulting maps are not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        INSTANCE = new SessionEncoder();
        Annotation annotation = new ProtoTag(1, level);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtoTag(2, level);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        ProtoTag tag = new ProtoTag(3, level);
        HashMap map4 = new HashMap<>();
        // Both argument pairs of collect receive this one tag and this one map.
        AnnotationMaps.collect(tag, map4, tag, map4);
    }

    @Override
    public final void encode(Object obj, Object obj1) throws IOException {
        final Session session = (Session) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
