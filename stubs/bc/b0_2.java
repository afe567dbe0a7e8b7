// Stand-in for a Firebase Firestore internal (bc.b0_2): a per-row cursor callback of the LRU collection.
package bc;

import android.database.Cursor;

public class b0_2 {
    public final Object a;
    public final Object b;

    public b0_2(m0_2 targetCache, l_2 consumer) {
        this.a = targetCache;
        this.b = consumer;
    }

    public b0_2(c0_2 delegate, int[] count) {
        this.a = delegate;
        this.b = count;
    }

    public void a(Cursor row) {
    }
}
