// Stand-in for Firebase Encoders' JsonDataEncoderBuilder (twin: app.encoders.json.FormatConfig): the encoders a JSON encoding uses.
package json;

import java.util.HashMap;
import java.util.Map;

import app.codec.FallbackEncoder;
import app.encoders.ObjectEncoder;
import app.encoders.ValueEncoder;
import app.encoders.config.ObjectEncoderBuilder;

public class JsonEncoderBuilder implements ObjectEncoderBuilder {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    /** Used for a type with no encoder: fails, as the real fallback does. */
    public ObjectEncoder<Object> fallbackEncoder = FallbackEncoder.INSTANCE;
    public boolean ignoreNulls;

    @Override
    public <U> JsonEncoderBuilder registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }
}
