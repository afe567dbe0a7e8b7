// Stand-in for a Firebase Firestore internal (ac.e0_2, SyncEngine): the fields its copied code reads.
package ac;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e0_2 {
    public bc.h_2 a;
    public fc.v_2 b;
    public final Map<Integer, List<n8.j_2<Void>>> k = new HashMap<>();
    public zb.e_2 m;

    /** emitNewSnapsAndNotifyLocalStore(changes, remoteEvent) */
    public void h(Object changes, Object remoteEvent) {
    }
}
