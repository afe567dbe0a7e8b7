// Stand-in for androidx.collection's SimpleArrayMap (obfuscated name r.h_2).
package r;

import java.util.HashMap;

public class h_2<K, V> extends HashMap<K, V> {
}
