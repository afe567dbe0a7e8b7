// Stand-in for the outlined helper of ML Kit's encoders that files a field's @Protobuf annotation under its type
// (twin name: AnnotationRegistry.register).
package app.codec;

import java.lang.annotation.Annotation;
import java.util.Map;

public class AnnotationMaps {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map collect(Annotation key, Map map, Annotation value, Map target) {
        map.put(key.annotationType(), value);
        return target;
    }

    AnnotationMaps() {}
}
