/*
 * Keeps an ordered list of data-class-to-encoder pairs and returns the encoder of the first pair
 * whose class is the requested class or one of its supertypes, or null if none matches.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import r3.f_2;

public class EncoderRegistry {

    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    // Returns the encoder of the first entry whose data class accepts dataClass.
    public synchronized <Z> f_2<Z> getEncoder(Class<Z> dataClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = entries.get(i);
            // Order decides ties: an entry for Object listed first would match every request.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (f_2<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {

        public final Class<T> dataClass;
        public final f_2<T> encoder;

        public EncoderEntry(
                Class<T> dataClass,
                f_2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
