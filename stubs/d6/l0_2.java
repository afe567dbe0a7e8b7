// Stand-in for Google Mobile Ads' client logger (obfuscated name d6.l0_2): h logs an error.
package d6;

import android.util.Log;

public final class l0_2 {
    private l0_2() {
    }

    public static void h(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
