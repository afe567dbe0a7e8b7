// Stand-in for Firebase's ImmutableSortedMap (obfuscated): c(key) = get(key).
package qb;

import java.util.TreeMap;

public class c_2<K, V> {
    private final TreeMap<K, V> map = new TreeMap<>();

    public V c(K key) {
        return map.get(key);
    }
}
