// Stand-in for FirebaseUI's EmailProviderResponseHandler (obfuscated name); not started by the stand-in sign-in flow.
package c5;

import android.app.Application;

public class f_2 extends b5.e_2 {
    public f_2(Application application) {
        super(application);
    }

    /** Success listener of the top-provider lookup for an e-mail. */
    public class a_2 implements n8.f_2<String> {
        public final String a;

        public a_2(String email) {
            a = email;
        }

        @Override
        public void a(String provider) {
            f.j(s4.h_2.a(new r4.g_2(13, "Recoverable error.", provider, a, null)));
        }
    }
}
