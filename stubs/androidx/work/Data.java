// Stand-in for WorkManager's Data: the key/value input of a work request (b = getString; static c = toByteArray, which
// also enforces the size limit).
package androidx.work;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final int MAX_DATA_BYTES = 10 * 1024;
    public static final Data EMPTY = new Data(new HashMap<String, Object>());

    private final Map<String, Object> values;

    public Data(Map<String, ?> values) { this.values = new HashMap<>(values); }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public String b(String key) { return getString(key); }

    public Map<String, Object> getKeyValueMap() { return Collections.unmodifiableMap(values); }

    /** toByteArrayInternal: the serialized form; more than MAX_DATA_BYTES is refused. */
    public static byte[] c(Data data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(data.values.size());
            for (Map.Entry<String, Object> entry : data.values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Error in Data#toByteArray: ", e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");
        }
        return bytes.toByteArray();
    }

    @Override
    public boolean equals(Object o) { return o instanceof Data && values.equals(((Data) o).values); }

    @Override
    public int hashCode() { return 31 * values.hashCode(); }

    @Override
    public String toString() { return "Data " + values; }
}
