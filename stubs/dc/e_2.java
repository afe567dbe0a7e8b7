// Stand-in for a Firebase Firestore internal (dc.e_2, Mutation; twin: mutation.Mutation): a = its document key, c = its field transforms.
package dc;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final cc.f_2 a;
    public final List<d_2> c = new ArrayList<>();

    public e_2(cc.f_2 a) {
        this.a = a;
    }

    /** applyToRemoteDocument(document, result) */
    public void b(cc.i_2 document, g_2 result) {
    }
}
