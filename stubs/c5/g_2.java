// Stand-in for FirebaseUI's RecoverPasswordHandler (obfuscated name); not started by the stand-in sign-in flow.
package c5;

import android.app.Application;

public class g_2 extends b5.b_2 {
    public g_2(Application application) {
        super(application);
    }
}
