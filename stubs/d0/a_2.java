// Stand-in for androidx.core's ContextCompat under its obfuscated name: a is checkSelfPermission, b getColor, c getColorStateList, d getDrawable, a_3.b startActivity.
package d0;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class a_2 extends androidx.core.content.ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int b(Context context, int id) {
        return getColor(context, id);
    }

    public static ColorStateList c(Context context, int id) {
        return getColorStateList(context, id);
    }

    public static Drawable d(Context context, int id) {
        return getDrawable(context, id);
    }

    public static class a_3 {
        public static void b(Context context, Intent intent, Bundle options) {
            startActivity(context, intent, options);
        }
    }
}
