// Stand-in for Firebase Encoders' protobuf data encoder as ML Kit's vision copy names it. Nothing here sends
// protobuf (the transport stand-in writes JSON), so encoding fails plainly.
package app.codec;

import java.io.OutputStream;
import java.util.Map;

import app.encoders.EncodingException;
import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;

public class DataEncoder {
    public DataEncoder(OutputStream out, Map<Class<?>, ? extends ObjectEncoder<?>> objectEncoders, Map<?, ?> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {}

    public DataEncoder encode(Object value) throws java.io.IOException { throw unavailable(); }

    public DataEncoder writeString(FieldDescriptor field, String value, boolean skipNulls) { throw unavailable(); }

    public DataEncoder writeInt(FieldDescriptor field, int value, boolean skipNulls) { throw unavailable(); }

    private static EncodingException unavailable() {
        return new EncodingException("Protobuf encoding is not available in this build");
    }
}
