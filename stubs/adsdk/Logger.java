// Stand-in for Google Mobile Ads' internal client logger (used by mediation adapters).
package adsdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
