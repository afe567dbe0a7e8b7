/*
 * Exposes one shared encoder instance for RequestData. When the class initializes, it builds three
 * FieldTag values numbered 1 to 3, all at PolicyLevel.DEFAULT. Tags 1 and 2 each go into their own
 * map keyed by annotation type. Tag 3 goes to AnnotationRegistry.register together with a new
 * empty map.
 */
package app.codec;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import ub.ObjectEncoder;
import ub.ValueEncoderContext;

public final class RequestEncoder implements ObjectEncoder<RequestData> {
    public static final RequestEncoder INSTANCE = new RequestEncoder();


    @Override
    public final void encode(RequestData requestData, ValueEncoderContext valueEncoderContext) throws IOException {
        throw null;
    }

    static {
        final PolicyLevel policy = PolicyLevel.DEFAULT;
        PolicyLevel policyLevel = policy;
        FieldTag fieldTag;
        {
            fieldTag = new FieldTag(1, policyLevel);
        }
        Map map = new HashMap<>();
        // Keyed by the tag's annotation type, so the map holds a single entry.
        map.put(fieldTag.annotationType(), fieldTag);
        Collections.unmodifiableMap(new HashMap<>(map));
        PolicyLevel policyLevel2 = policy;
        FieldTag fieldTag2;
        {
            fieldTag2 = new FieldTag(2, policyLevel2);
        }
        Map map2 = new HashMap<>();
        map2.put(fieldTag2.annotationType(), fieldTag2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        PolicyLevel policyLevel3 = policy;
        FieldTag fieldTag3;
        {
            fieldTag3 = new FieldTag(3, policyLevel3);
        }
        HashMap map3 = new HashMap<>();
        // The same tag and the same empty map fill both pairs of arguments.
        AnnotationRegistry.register(fieldTag3, map3, fieldTag3, map3);
    }
}
