// Stand-in for a Firebase Firestore internal (bc.l_2): hands target sequence numbers to the buffer.
package bc;

public class l_2 {
    public final m_2.d_2 a;
    public final int b;

    public l_2(m_2.d_2 buffer, int kind) {
        this.a = buffer;
        this.b = kind;
    }
}
