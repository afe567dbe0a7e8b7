// Stand-in for appcompat's AppCompatResources.getDrawable under a short package (load = getDrawable): the drawable from the context's theme.
package app.codec;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextDrawables {
    private ContextDrawables() {}

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static Drawable load(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
