// Stand-in for androidx.core's RoundedBitmapDrawable21 under the app's name drawables.RoundedDrawableLollipop.
package drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RoundedDrawableLollipop extends RoundedDrawable {
    public RoundedDrawableLollipop(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
