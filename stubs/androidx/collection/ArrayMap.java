// Stand-in for androidx.collection's ArrayMap (twin: r.ArrayMap): a SimpleArrayMap used as a Map.
package androidx.collection;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMap() {
    }
}
