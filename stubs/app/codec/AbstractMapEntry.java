// Stand-in for Guava's AbstractMapEntry (as shaded into ML Kit): equality and hashing of a key-value pair.
package app.codec;

import java.util.Map;
import java.util.Objects;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) return false;
        Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() { return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue()); }

    @Override
    public String toString() { return getKey() + "=" + getValue(); }
}
