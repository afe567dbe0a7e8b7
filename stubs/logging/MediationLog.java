// Stand-in for Google Mobile Ads' mediation logger.
package logging;

import android.util.Log;

public final class MediationLog {
    private MediationLog() {
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
