/*
 * Provides the ObjectEncoder for Status values through INSTANCE, created at the start of the
 * static initializer. Tags 1 to 4 each become a ProtoTag at PolicyLevel.DEFAULT, placed in a
 * single-entry map keyed by its annotation type and copied into an unmodifiable view. Tag 5 is
 * handed with an empty HashMap to AnnotationMaps.collect.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StatusEncoder implements ObjectEncoder {
    public static final StatusEncoder INSTANCE;

    // Builds the field annotations for tags 1 to 5; the resulting maps are not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        INSTANCE = new StatusEncoder();
        Annotation annotation = new ProtoTag(1, level);
        Map map = new HashMap<>();
        // Keying by annotationType() lets a lookup by annotation class return the ProtoTag.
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
        Annotation annotation3 = new ProtoTag(4, level);
        Map map6 = new HashMap<>();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map6));
        ProtoTag tag = new ProtoTag(5, level);
        HashMap map8 = new HashMap<>();
        AnnotationMaps.collect(tag, map8, tag, map8);
    }
    
    @Override
    public final void encode(final Object obj, final Object obj1) throws IOException {
        // Arguments that are not a Status and an ObjectEncoderContext fail these casts with
        // ClassCastException.
        final Status status = (Status) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
