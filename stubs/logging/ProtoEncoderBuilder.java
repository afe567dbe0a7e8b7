// Stand-in for Firebase Encoders' ProtobufEncoder.Builder: the encoders a protobuf encoding uses.
package logging;

import java.util.HashMap;
import java.util.Map;

import app.encoders.ValueEncoder;
import app.encoders.config.ObjectEncoderBuilder;
import encoders.ObjectEncoder;

public final class ProtoEncoderBuilder implements ObjectEncoderBuilder {
    public final Map<Class<?>, app.encoders.ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public final ObjectEncoder<Object> fallbackEncoder = (value, context) -> {
        throw new app.encoders.EncodingException("No encoder for " + value.getClass());
    };

    @Override
    public <U> ProtoEncoderBuilder registerEncoder(Class<U> type, app.encoders.ObjectEncoder<? super U> encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }
}
