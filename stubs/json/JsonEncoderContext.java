// Stand-in for Firebase Encoders' JsonValueObjectEncoderContext (twin: app.encoders.json.Formatter): writes objects as JSON through their registered encoders.
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import app.encoders.EncodingException;
import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;
import app.encoders.ValueEncoder;
import app.encoders.ValueEncoderContextBuilder;

public class JsonEncoderContext implements ObjectEncoderContext, ValueEncoderContextBuilder,
        serial.EncoderContext, encoders.ValueEncoderContext, ub.ValueEncoderContext {
    public final Writer writer;
    private final JsonWriter json;
    private final Map<Class<?>, ? extends ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ? extends ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final boolean ignoreNulls;

    public JsonEncoderContext(Writer writer, Map<Class<?>, ? extends ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ? extends ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    @Override
    public JsonEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public JsonEncoderContext add(String name, Object value) throws IOException {
        if (value == null && ignoreNulls) return this;
        json.name(name);
        return add(value, false);
    }

    /** Writes one value; inline means the value is written as a top-level or nested value, not as a field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonEncoderContext add(Object value, boolean inline) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            json.value(value.toString());
        } else if (value instanceof byte[]) {
            json.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection || value instanceof Object[]) {
            json.beginArray();
            for (Object each : value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value) {
                add(each, false);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any map key becomes a string through String.valueOf here, unlike Firebase
                // Encoders, which throws EncodingException when a map key is not a String.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else {
            ObjectEncoder objectEncoder = objectEncoders.get(value.getClass());
            ValueEncoder valueEncoder = valueEncoders.get(value.getClass());
            if (objectEncoder != null) {
                json.beginObject();
                objectEncoder.encode(value, this);
                json.endObject();
            } else if (valueEncoder != null) {
                valueEncoder.encode(value, this);
            } else if (value instanceof Enum) {
                json.value(((Enum<?>) value).name());
            } else {
                if (inline) throw new EncodingException("No encoder for inline value " + value.getClass());
                json.beginObject();
                fallbackEncoder.encode(value, this);
                json.endObject();
            }
        }
        return this;
    }

    @Override
    public JsonEncoderContext encodeString(String value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public JsonEncoderContext encodeBoolean(boolean value) throws IOException {
        json.value(value);
        return this;
    }

    public void close() throws IOException {
        json.flush();
    }
}
