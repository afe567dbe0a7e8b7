// Stand-in for the Google Mobile Ads SDK's internal log helper (logError/logWarning/logNotice): writes to android.util.Log.
package sdklog;

import android.util.Log;

public final class SdkLog {
    private static final String TAG = "Ads";

    public static void logError(String message, Throwable t) { Log.e(TAG, message, t); }
    public static void logWarning(String message, Throwable t) { Log.w(TAG, message, t); }
    public static void logNotice(String message) { Log.i(TAG, message); }

    private SdkLog() {}
}
