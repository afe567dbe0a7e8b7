// Stand-in for Firebase Encoders' protobuf data encoder under the name LogSender uses (one type with app.codec.DataEncoder).
package logging;

import java.io.OutputStream;
import java.util.Map;

import app.encoders.ObjectEncoder;

public final class ProtoWriter extends app.codec.DataEncoder {
    public ProtoWriter(OutputStream out, Map<Class<?>, ? extends ObjectEncoder<?>> objectEncoders, Map<?, ?> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        super(out, objectEncoders, valueEncoders, fallbackEncoder);
    }
}
