// Stand-in for a Firebase Firestore internal (bc.j_2, LocalWriteResult).
package bc;

public class j_2 {
    public final int a;
    public final qb.c_2<cc.f_2, cc.d_2> b;

    public j_2(int batchId, qb.c_2<cc.f_2, cc.d_2> changes) {
        this.a = batchId;
        this.b = changes;
    }
}
