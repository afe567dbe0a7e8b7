// Stand-in for FirebaseUI's EmailLinkSignInHandler (obfuscated name); not started by the stand-in sign-in flow.
package c5;

import android.app.Application;

public class d_2 extends b5.e_2 {
    public d_2(Application application) {
        super(application);
    }
}
