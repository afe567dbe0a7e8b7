// Stand-in for a Firebase Firestore internal (bc.m0_2, SQLiteTargetCache): the calls its copied code makes.
package bc;

public class m0_2 {
    public g0_2 a;
    public long f;

    public void m() {
    }

    public void a(p0_2 targetData) {
    }

    public void c(cc.m_2 snapshotVersion) {
    }

    public cc.m_2 g() {
        return cc.m_2.b;
    }

    public void h(qb.e_2<cc.f_2> keys, int targetId) {
    }

    public void i(qb.e_2<cc.f_2> keys, int targetId) {
    }
}
