// Stand-in for Picasso's Target: receives the bitmap of a load; Picasso holds it only weakly.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
  void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

  void onBitmapFailed(Exception e, Drawable errorDrawable);

  void onPrepareLoad(Drawable placeHolderDrawable);
}
