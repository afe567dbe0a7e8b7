/*
 * Wraps an already built Drawable as a resource, accepting every source and ignoring the requested
 * width, height and options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.f_2;

import java.io.IOException;

import app.engine.Resource;
import app.options.EncodeOptions;

public class DrawableDecoder implements f_2 {

  @Override
  public boolean a(Object obj, EncodeOptions options) throws IOException {
    // The cast fails with ClassCastException for a non-Drawable source before true is returned.
    Drawable drawable = (Drawable) obj;
    return true;
  }

  @Override
  public Resource b(Object drawableObj, int width, int height, EncodeOptions options)
      throws IOException {
    Drawable drawable = (Drawable) drawableObj;
    // A null source gives a null resource instead of a wrapper.
    if (drawable != null) {
        return new GenericDrawableResource(drawable);
    }

    return null;
  }
}
