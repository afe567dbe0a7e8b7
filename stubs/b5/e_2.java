// Stand-in for FirebaseUI's SignInViewModelBase (obfuscated): e() = handleMergeFailure, f() = handleSuccess.
package b5;

import android.app.Application;

public class e_2 extends b_2 {
    public e_2(Application application) {
        super(application);
    }

    /** handleMergeFailure(credential) */
    public void e(ya.d_2 credential) {
        f.j(s4.h_2.a(new r4.d_2(5, new r4.h_2(null, null, null, false, new r4.f_2(5), credential))));
    }

    /** handleSuccess(response, result) */
    public void f(r4.h_2 response, ya.e_2 result) {
        f.j(s4.h_2.c(response));
    }
}
