// Stand-in for FirebaseUI's CheckEmailHandler (obfuscated name); not started by the stand-in sign-in flow.
package v4;

import android.app.Application;

public class a_2 extends b5.b_2 {
    public a_2(Application application) {
        super(application);
    }
}
