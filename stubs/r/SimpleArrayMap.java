// Stand-in for androidx.collection's SimpleArrayMap under the obfuscated package r (extends androidx.collection.SimpleArrayMap).
package r;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
