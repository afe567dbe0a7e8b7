// Stand-in for androidx.core's DrawableCompat (obfuscated g0.a_2): j = setTint.
package g0;

import android.graphics.drawable.Drawable;

public final class a_2 {
    public static void j(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    private a_2() {}
}
