// Stand-in for an R8-merged holder (o.f_2) the copied dispatchers read in three roles: a row view binding
// (a() = root; layouts.LayoutBinding is one), Firestore's MutationBatchResult (b batch, d mutation results, e stream token, f doc
// versions) and RemoteEvent (c target changes).
package o;

import android.view.View;

public class f_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public View a() {
        return null;
    }
}
