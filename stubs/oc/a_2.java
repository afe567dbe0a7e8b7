// Stand-in for Firebase In-App Messaging display's FirebaseInAppMessagingDisplay implementation (obfuscated): j = current message, k = its callbacks.
package oc;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    public ad.h_2 j;
    public com.google.firebase.inappmessaging.e_2 k;

    /** Shows the current message on the activity: no message UI in this host, so it is logged and dropped. */
    public void e(Activity activity) {
        Log.i("FIAM.Display", "Not showing in-app message " + (j == null ? null : j.b.c));
        j = null;
        k = null;
    }
}
