// Stand-in for androidx.collection's ArrayMap under its R8 name r.a_2 (twin of r.ArrayMap).
package r;

public class a_2<K, V> extends ArrayMap<K, V> {
}
