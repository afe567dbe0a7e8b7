/*
 * Base resource that holds a non-null Drawable, hands callers a fresh copy from its constant state
 * when there is one, and prepares bitmap data ahead of the first draw.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.engine.Initializable;
import app.engine.Resource;
import app.gif.encode.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {

  public final T drawable;

  public DrawableResource(T drawable) {
    if (drawable == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.drawable = drawable;
  }

  @Override
  public Object get() {
      Drawable.ConstantState constantState = this.drawable.getConstantState();
      if (constantState == null) {
          // Without constant state the same held instance is returned, so every caller shares one
          // Drawable.
          return this.drawable;
    }

    return constantState.newDrawable();
  }

  @Override
  public void initialize() {
    // Only bitmap and GIF drawables have a bitmap to prepare; other types are left untouched.
    T t = this.drawable;
    if (t instanceof BitmapDrawable) {
      ((BitmapDrawable) t).getBitmap().prepareToDraw();
    } else if (t instanceof GifDrawable) {
      ((GifDrawable) t).getFirstFrame().prepareToDraw();
    }
  }
}
