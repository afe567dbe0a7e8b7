// Stand-in for androidx.core's ViewCompat.postOnAnimation (obfuscated name m0.s_2.a).
package m0;

import android.view.View;

public final class s_2 {
    private s_2() {
    }

    public static void a(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
