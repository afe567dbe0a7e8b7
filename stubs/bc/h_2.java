// Stand-in for a Firebase Firestore internal (bc.h_2, the LocalStore): the fields the first commit's copies of its code read. Unused by the in-memory database.
package bc;

public class h_2 {
    /** Resume tokens older than this many seconds are written through. */
    public static final long l = 300L;
    public static final int m = 0;

    public g0_2 a;
    public Object b;
    public LocalStoreParts.MutationQueue c;
    public LocalStoreParts.RemoteDocumentCache d;
    public f_2 e;
    public Object f;
    public LocalStoreParts.ReferenceSet g;
    public m0_2 h;
    public final android.util.SparseArray<p0_2> i = new android.util.SparseArray<>();
}
