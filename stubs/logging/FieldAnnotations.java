// Stand-in for the outlined helper of ML Kit's encoders that files a field's @Protobuf annotation under its type.
package logging;

import java.lang.annotation.Annotation;
import java.util.Map;

public final class FieldAnnotations {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map put(Annotation key, Map map, Annotation value, Map target) {
        map.put(key.annotationType(), value);
        return target;
    }

    private FieldAnnotations() {}
}
