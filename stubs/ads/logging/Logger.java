// Stand-in for the ad SDK's logger that the MRAID bridge calls (log(priority, message), isDebugEnabled): writes to android.util.Log.
package ads.logging;

import android.util.Log;

public final class Logger {
    public static void log(int priority, String message) { Log.println(priority, "Ads", message); }

    /** The SDK's debug mode is off, as in a release build. */
    public static boolean isDebugEnabled() { return false; }

    private Logger() {}
}
