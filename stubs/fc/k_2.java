// Stand-in for a Firebase Firestore internal (fc.k_2): the call listener of a streaming call.
package fc;

public class k_2 {
    public k_2(m_2 channel, s_2 listener, ag.f_2[] call) {
    }
}
