// Stand-in for androidx.collection's LongSparseArray under the obfuscated package r (extends androidx.collection.LongSparseArray).
package r;

public class LongSparseArray<E> extends androidx.collection.LongSparseArray<E> {
}
