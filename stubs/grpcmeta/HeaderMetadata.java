// Stand-in for gRPC's Metadata, named grpcmeta.HeaderMetadata: received headers by name.
package grpcmeta;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HeaderMetadata {
    public static final Marshaller<String> STRING_MARSHALLER = value -> value;

    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    public int count;

    public void put(String name, String value) {
        names.add(name);
        values.add(value);
        count++;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public byte[] nameBytes(int i) {
        return names.get(i).getBytes(StandardCharsets.ISO_8859_1);
    }

    public <T> T get(Key<T> key) {
        for (int i = count - 1; i >= 0; i--) {
            if (names.get(i).equalsIgnoreCase(key.name)) {
                return key.marshaller.parse(values.get(i));
            }
        }
        return null;
    }

    public interface Marshaller<T> {
        T parse(String serialized);
    }

    public static final class Key<T> {
        final String name;
        final Marshaller<T> marshaller;

        private Key(String name, Marshaller<T> marshaller) {
            this.name = name;
            this.marshaller = marshaller;
        }

        /**
         * Unlike gRPC, the name is neither lowercased nor checked for valid characters or a -bin
         * suffix; get compares names ignoring case instead.
         */
        public static <T> Key<T> of(String name, Marshaller<T> marshaller) {
            return new Key<>(name, marshaller);
        }
    }
}
