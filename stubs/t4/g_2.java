// Stand-in for FirebaseUI's SocialProviderResponseHandler (obfuscated name); not started by the stand-in sign-in flow.
package t4;

import android.app.Application;

public class g_2 extends b5.b_2 {
    public g_2(Application application) {
        super(application);
    }
}
