// Stand-in for a Firebase Firestore internal (bc.e0_2): the per-row target remover of the LRU collection.
package bc;

import android.database.Cursor;

public class e0_2 {
    public e0_2(m0_2 targetCache, android.util.SparseArray<p0_2> activeTargets, int[] count) {
    }

    public void a(Cursor row) {
    }
}
