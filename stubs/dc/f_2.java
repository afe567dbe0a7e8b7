// Stand-in for a Firebase Firestore internal (dc.f_2, MutationBatch): a = batch id, d = mutations.
package dc;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class f_2 {
    public final int a;
    public final List<e_2> d;

    public f_2(int batchId, List<e_2> mutations) {
        this.a = batchId;
        this.d = mutations;
    }

    /** applyToLocalView(document) */
    public void a(cc.i_2 document) {
    }

    /** getKeys() */
    public Set<cc.f_2> b() {
        Set<cc.f_2> keys = new HashSet<>();
        for (e_2 m : d) {
            keys.add(m.a);
        }
        return keys;
    }
}
