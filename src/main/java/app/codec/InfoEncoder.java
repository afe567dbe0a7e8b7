/*
 * Provides the ObjectEncoder for Info values through INSTANCE, created at the start of the static
 * initializer. Tags 1 and 2 each become a ProtoTag at PolicyLevel.DEFAULT in a single-entry map
 * keyed by its annotation type. Tag 3 goes, with an empty HashMap, to AnnotationMaps.collect.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class InfoEncoder implements ObjectEncoder {
    public static final InfoEncoder INSTANCE;

    // Builds the field annotations for tags 1 to 3; the resulting maps are not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        INSTANCE = new InfoEncoder();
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
        AnnotationMaps.collect(tag, map4, tag, map4);
    }
    
    @Override
    public final void encode(final Object obj, final Object obj1) throws IOException {
        // Casting obj to Info and obj1 to ObjectEncoderContext throws ClassCastException for any
        // other argument types.
        final Info info = (Info) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
