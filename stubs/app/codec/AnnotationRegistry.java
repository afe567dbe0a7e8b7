// Stand-in for the same outlined annotation helper under its second copied name (one type with AnnotationMaps).
package app.codec;

import java.lang.annotation.Annotation;
import java.util.Map;

public final class AnnotationRegistry extends AnnotationMaps {
    @SuppressWarnings("rawtypes")
    public static Map register(Annotation key, Map map, Annotation value, Map target) { return collect(key, map, value, target); }

    private AnnotationRegistry() {}
}
