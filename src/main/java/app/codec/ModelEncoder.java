/*
 * Provides the ObjectEncoder for Model values through INSTANCE, which the static initializer
 * creates before anything else. For each of tags 1 to 6, it builds a ProtoTag at
 * PolicyLevel.DEFAULT, puts it in a single-entry map keyed by its annotation type and wraps an
 * independent copy in an unmodifiable view. Tag 7 instead goes to AnnotationMaps.collect with an
 * empty HashMap.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ModelEncoder implements ObjectEncoder {
    public static final ModelEncoder INSTANCE;

    // Builds the field annotations for tags 1 to 7; the resulting maps are not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        INSTANCE = new ModelEncoder();
        Annotation annotation = new ProtoTag(1, level);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        // Copying before wrapping means the view would not reflect later puts on map.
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
        Annotation annotation4 = new ProtoTag(5, level);
        Map map8 = new HashMap<>();
        map8.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map8));
        Annotation annotation5 = new ProtoTag(6, level);
        Map map10 = new HashMap<>();
        map10.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map10));
        ProtoTag tag = new ProtoTag(7, level);
        HashMap map12 = new HashMap<>();
        // The same tag and the same map fill both argument pairs of collect.
        AnnotationMaps.collect(tag, map12, tag, map12);
    }
    
    @Override
    public final void encode(final Object obj, final Object obj1) throws IOException {
        // Arguments that are not a Model and an ObjectEncoderContext fail these casts with
        // ClassCastException.
        final Model model = (Model) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
