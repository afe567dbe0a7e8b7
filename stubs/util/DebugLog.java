// Stand-in for Firestore's internal Logger (level, tag, format, args), as the gRPC stream code calls it: writes to android.util.Log.
package util;

import android.util.Log;

public final class DebugLog {
    /** Levels as the callers pass them: 1 = debug, 2 = warn. */
    public static void log(int level, String tag, String format, Object... args) {
        String message = args != null && args.length > 0 ? String.format(format, args) : format;
        Log.println(level >= 2 ? Log.WARN : Log.DEBUG, "Firestore", "(" + tag + ") " + message);
    }

    private DebugLog() {}
}
