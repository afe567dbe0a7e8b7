// Stand-in for FirebaseUI's WelcomeBackIdpHandler (obfuscated name); not started by the stand-in sign-in flow.
package d5;

import android.app.Application;

public class f_2 extends b5.e_2 {
    public f_2(Application application) {
        super(application);
    }

    /** Continues the flow with a provider. */
    public void i(String providerId, r4.h_2 arguments) {
        f.j(s4.h_2.a(new r4.f_2(3, "Unsupported provider: " + providerId)));
    }
}
