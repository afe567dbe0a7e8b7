// Stand-in for FirebaseUI's PhoneProviderResponseHandler (obfuscated name); not started by the stand-in sign-in flow.
package e5;

import android.app.Application;

public class a_2 extends b5.e_2 {
    public a_2(Application application) {
        super(application);
    }
}
