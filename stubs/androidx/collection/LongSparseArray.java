// Stand-in for androidx.collection's LongSparseArray (twin: r.LongSparseArray): the framework LongSparseArray.
package androidx.collection;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
    public LongSparseArray() {
    }
}
