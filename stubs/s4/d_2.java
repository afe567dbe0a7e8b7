// Stand-in for FirebaseUI's IntentRequiredException (obfuscated): an intent to start for a request code.
package s4;

import android.content.Intent;

public class d_2 extends r4.f_2 {
    public final Intent b;
    public final int c;

    public d_2(Intent intent, int requestCode) {
        super(0);
        b = intent;
        c = requestCode;
    }
}
