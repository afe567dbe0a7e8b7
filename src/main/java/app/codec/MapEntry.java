/*
 * Holds an immutable key-value pair for use as a map entry: both fields are final and setValue
 * always throws UnsupportedOperationException.
 */
package app.codec;

import java.io.Serializable;

public final class MapEntry<K, V> extends AbstractMapEntry<K, V> implements Serializable
{
    public final K key;
    public final V value;
    
    public MapEntry(final K key, final V value) {
        this.key = key;
        this.value = value;
    }
    
    @Override
    public final K getKey() {
        return this.key;
    }
    
    @Override
    public final V getValue() {
        return this.value;
    }
    
    @Override
    public final V setValue(final V v) {
        throw new UnsupportedOperationException();
    }
}
