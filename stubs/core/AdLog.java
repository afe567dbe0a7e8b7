// Stand-in for the Nimbus SDK's logger: log(priority, message); isDebug follows the SDK's debug flag.
package core;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void log(int priority, String message) {
        Log.println(priority, "Nimbus", message);
    }

    public static boolean isDebug() {
        return p2.g_2.i != null && p2.g_2.i.h;
    }
}
