// Stand-in for FirebaseUI's SignInKickstarter listeners (obfuscated): 0 success, 1 failure, 2 credential lookup.
package t4;

public class k_2 implements n8.f_2, n8.e_2, n8.d_2 {
    public final l_2 a;
    public final int b;

    public k_2(l_2 kickstarter, int kind) {
        a = kickstarter;
        b = kind;
    }

    @Override
    public void a(Object result) {
        if (result instanceof ya.e_2) {
            a.f(new r4.h_2(null, null, null, false, null, null), (ya.e_2) result);
        }
    }

    @Override
    public void b(Exception e) {
        a.i();
    }

    @Override
    public void k(n8.i_2 task) {
        a.i();
    }
}
