// Stand-in for Google Mobile Ads' native ad image.
package adsinternal;

import android.graphics.drawable.Drawable;

public class NativeAdImage {
    public Drawable drawable;
}
