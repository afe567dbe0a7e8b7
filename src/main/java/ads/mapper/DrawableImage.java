/*
 * Wraps a drawable and its source Uri as an AdImage, returning both unchanged from the overridden
 * getters and reporting a fixed scale of 1.0.
 */
package ads.mapper;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import formats.AdImage;

public class DrawableImage extends AdImage {
	
	public final Drawable drawable;
    public final Uri uri;

    public DrawableImage(Drawable drawable, Uri uri, double scale) {
    	this.drawable = drawable;
    	this.uri = uri;
    }

    @Override
    public Drawable getDrawable() {
		return drawable;
	}

	@Override
	public Uri getUri() {
		return uri;
	}

    @Override
    public double getScale() {
        return 1.0d;
    }

}
