// Stand-in for androidx.collection's ArrayMap under the obfuscated package r (extends androidx.collection.ArrayMap).
package r;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
