/*
 * Provides the ObjectEncoder for ErrorReport values through INSTANCE. INSTANCE is set by its field
 * initializer, which runs before the static block; that block passes a ProtoTag at
 * PolicyLevel.DEFAULT, with an empty HashMap, to AnnotationMaps.collect.
 */
package app.codec;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class ErrorEncoder implements ObjectEncoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();
    
    // Builds the field annotation for tag 1; the resulting map is not kept.
    static {
        PolicyLevel level = PolicyLevel.DEFAULT;
        ProtoTag tag = new ProtoTag(1, level);
        HashMap map = new HashMap<>();
        AnnotationMaps.collect(tag, map, tag, map);
    }
    
    @Override
    public final void encode(final Object obj, final Object obj1) throws IOException {
        final ErrorReport errorReport = (ErrorReport) obj;
        final ObjectEncoderContext context = (ObjectEncoderContext) obj1;
        throw null;
    }
}
