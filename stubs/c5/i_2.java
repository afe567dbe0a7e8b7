// Stand-in for FirebaseUI's WelcomeBackPasswordHandler (obfuscated name); not started by the stand-in sign-in flow.
package c5;

import android.app.Application;

public class i_2 extends b5.e_2 {
    public i_2(Application application) {
        super(application);
    }
}
