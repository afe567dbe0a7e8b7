// Stand-in for androidx.core's BuildCompat under its obfuscated name: a() is isAtLeastS.
package i0;

import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    public static boolean a() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
