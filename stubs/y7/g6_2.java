// Stand-in for Firebase In-App Messaging's Logging (obfuscated; h = log).
package y7;

import android.util.Log;

public final class g6_2 {
    public static void h(String message) {
        Log.i("FIAM.Headless", message);
    }

    private g6_2() {
    }
}
