// Stand-in for the Nimbus SDK's blocking-ad settings (obfuscated name t2.f_2): c show a close button, d its icon.
package t2;

import android.graphics.drawable.Drawable;

public final class f_2 {
    public static boolean c;
    public static Drawable d;

    private f_2() {
    }
}
