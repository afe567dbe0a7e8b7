/*
 * Provides the ObjectEncoder for Result values through INSTANCE, created first in the static
 * initializer. Tag 1 becomes a ProtoTag at PolicyLevel.DEFAULT in a single-entry map keyed by its
 * annotation type. Tag 2 is passed with an empty HashMap to AnnotationMaps.collect.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ResultEncoder implements ObjectEncoder {
    public static final ResultEncoder INSTANCE;

    // Builds the field annotations for tags 1 and 2; the resulting maps are not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        INSTANCE = new ResultEncoder();
        Annotation annotation = new ProtoTag(1, level);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        ProtoTag tag = new ProtoTag(2, level);
        HashMap map2 = new HashMap<>();
        AnnotationMaps.collect(tag, map2, tag, map2);
    }
    
    @Override
    public final void encode(final Object obj, final Object obj1) throws IOException {
        // Other argument types fail these casts with ClassCastException.
        final Result result = (Result) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
