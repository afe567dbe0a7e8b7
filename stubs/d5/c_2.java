// Stand-in for FirebaseUI's GenericIdpSignInHandler (obfuscated name); not started by the stand-in sign-in flow.
package d5;

import android.app.Application;

public class c_2 extends b5.e_2 {
    public c_2(Application application) {
        super(application);
    }
}
