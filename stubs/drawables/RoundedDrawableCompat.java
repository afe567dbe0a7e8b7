// Stand-in for androidx.core's pre-Lollipop RoundedBitmapDrawable under the app's name drawables.RoundedDrawableCompat.
package drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RoundedDrawableCompat extends RoundedDrawable {
    public RoundedDrawableCompat(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
