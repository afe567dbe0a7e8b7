// Stand-in for Firebase In-App Messaging's Logging: writes to the log.
package messaginglog;

import android.util.Log;

public final class ServerInfo {
    public static void log(String message) {
        Log.i("FIAM.Headless", message);
    }

    private ServerInfo() {
    }
}
