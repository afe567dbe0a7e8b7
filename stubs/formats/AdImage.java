// Stand-in for Google Mobile Ads' NativeAd.Image.
package formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class AdImage {
    public abstract Drawable getDrawable();

    public abstract Uri getUri();

    public abstract double getScale();
}
