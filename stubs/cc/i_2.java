// Stand-in for a Firebase Firestore internal (cc.i_2, MutableDocument): a = key, c = version.
package cc;

public class i_2 implements d_2 {
    public final f_2 a;
    public m_2 c;

    public i_2(f_2 key, m_2 version) {
        this.a = key;
        this.c = version;
    }

    @Override
    public f_2 getKey() {
        return a;
    }

    /**
     * Every state check here answers false and f answers null, unlike Firestore's MutableDocument.
     */
    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public ae.s_2 f(Object fieldPath) {
        return null;
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public boolean m() {
        return false;
    }

    /** setReadTime(version) */
    public void l(m_2 readTime) {
        this.c = readTime;
    }
}
