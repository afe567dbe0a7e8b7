// Stand-in for Firebase Encoders' JsonValueObjectEncoderContext under the name the ML Kit copy uses (one type with json.JsonEncoderContext).
package app.encoders.json;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import app.encoders.ObjectEncoder;
import app.encoders.ValueEncoder;

public class Formatter extends json.JsonEncoderContext {
    public Formatter(Writer writer, Map<Class<?>, ? extends ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ? extends ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNulls) {
        super(writer, objectEncoders, valueEncoders, fallbackEncoder, ignoreNulls);
    }

    public Formatter writeObject(Object value, boolean inline) throws IOException { add(value, inline); return this; }

    public void finish() throws IOException { close(); }
}
