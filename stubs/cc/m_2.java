// Stand-in for a Firebase Firestore internal (cc.m_2, SnapshotVersion): a = its timestamp; b = none.
package cc;

public class m_2 implements Comparable<m_2> {
    public static final m_2 b = new m_2(new qa.i_2(0L, 0));

    public final qa.i_2 a;

    public m_2(qa.i_2 timestamp) {
        this.a = timestamp;
    }

    @Override
    public int compareTo(m_2 o) {
        return a.compareTo(o.a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof m_2 && compareTo((m_2) o) == 0;
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
