// Stand-in for Play Billing's internal logging helper: logs, and reads response codes from service bundles.
package playbilling;

import android.os.Bundle;
import android.util.Log;

public final class BillingLogger {
    private BillingLogger() {
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    /** The bundle's RESPONSE_CODE; 6 (ERROR) when there is no bundle. */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
