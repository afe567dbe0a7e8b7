/*
 * Wraps any Drawable as a resource that frees nothing on recycle and reports the drawable's
 * concrete class.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class GenericDrawableResource extends DrawableResource<Drawable> {

  public GenericDrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Override
  public void recycle() {}

  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>)this.drawable.getClass();
  }

  @Override
  public int getSize() {
    // Assumes four bytes per pixel and floors at 1: 20 by 30 gives 2400, but width 10 with height
    // -1 gives -40, reported as 1.
    return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
  }
}
