// Stand-in for androidx.collection's SimpleArrayMap (twin: r.SimpleArrayMap): an insertion-ordered map with index access.
package androidx.collection;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * androidx's SimpleArrayMap orders entries by key hash and is not a Map; this one keeps insertion
 * order.
 */
public class SimpleArrayMap<K, V> extends LinkedHashMap<K, V> {
    public SimpleArrayMap() {
    }

    public int indexOfKey(Object key) {
        int i = 0;
        for (K k : keySet()) {
            if (k == null ? key == null : k.equals(key)) return i;
            i++;
        }
        return -1;
    }

    private Map.Entry<K, V> entryAt(int index) {
        if (index < 0 || index >= size()) throw new ArrayIndexOutOfBoundsException(index);
        Iterator<Map.Entry<K, V>> it = entrySet().iterator();
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }

    public K keyAt(int index) {
        return entryAt(index).getKey();
    }

    public V valueAt(int index) {
        return entryAt(index).getValue();
    }
}
