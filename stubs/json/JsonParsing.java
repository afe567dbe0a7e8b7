// Stand-in for Firebase Crashlytics' report JSON transform as a copied lambda names it: parse reads one JSON value
// (object, array, string, number, boolean or null) as maps, lists and plain values; JsonAdapter is its ObjectParser
// (one type with ib.a_2.a_3: read = c).
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonParsing {
    public interface JsonAdapter extends ib.a_2.a_3 {
        Object read(JsonReader reader);

        @Override
        default Object c(JsonReader reader) { return read(reader); }
    }

    public static Object parse(JsonReader reader) {
        try {
            return readValue(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read JSON", e);
        }
    }

    static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) map.put(reader.nextName(), readValue(reader));
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) list.add(readValue(reader));
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER: {
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            }
            default:
                return reader.nextString();
        }
    }

    private JsonParsing() {}
}
