// Stand-in for androidx.core's IconCompat: a resource icon that becomes a framework Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final String resPackage;
    private final int resId;

    private IconCompat(String resPackage, int resId) {
        this.resPackage = resPackage;
        this.resId = resId;
    }

    public static IconCompat createWithResource(Resources resources, String resPackage, int resId) {
        return new IconCompat(resPackage, resId);
    }

    public int getResId() {
        return resId;
    }

    /** The framework icon; an empty package means the context's own. */
    public Icon toIcon(Context context) {
        String pkg = resPackage == null || resPackage.isEmpty() ? context.getPackageName() : resPackage;
        return Icon.createWithResource(pkg, resId);
    }
}
