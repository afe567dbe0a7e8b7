// Stand-in for FirebaseUI's SignInKickstarter (obfuscated name); not started by the stand-in sign-in flow.
package t4;

import android.app.Application;

public class l_2 extends b5.e_2 {
    public l_2(Application application) {
        super(application);
    }

    /** startAuthMethodChoice(): the stand-in asks for nothing and reports that no provider was picked. */
    public void i() {
        f.j(s4.h_2.a(new s4.k_2()));
    }
}
