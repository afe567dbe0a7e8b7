// Stand-in for a FirebaseUI failure listener (obfuscated): publishes the failure on the handler.
package m2;

public class f_2 implements n8.e_2 {
    public final b5.b_2 a;

    public f_2(b5.b_2 handler) {
        a = handler;
    }

    @Override
    public void b(Exception e) {
        a.f.j(s4.h_2.a(e));
    }
}
