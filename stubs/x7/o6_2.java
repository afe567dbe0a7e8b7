// Stand-in for Firebase In-App Messaging display's Logging (obfuscated; a = log).
package x7;

import android.util.Log;

public final class o6_2 {
    public static void a(String message) {
        Log.d("FIAM.Display", message);
    }

    private o6_2() {
    }
}
