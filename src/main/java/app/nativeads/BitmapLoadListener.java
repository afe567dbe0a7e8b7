/*
 * Turns an image-load callback into a Response.Listener call: a loaded bitmap is wrapped as a
 * BitmapDrawable and passed on, and an error passes null so the handler reports a failure.
 */
package app.nativeads;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import toolbox.ImageLoader;
import volley.Response;
import volley.VolleyError;

public class BitmapLoadListener implements ImageLoader.ImageListener {
  public final NativeAdLoader loader;
  public final Response.Listener callback;

  public BitmapLoadListener(NativeAdLoader loader, Response.Listener callback) {
    this.loader = loader;
    this.callback = callback;
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer imageResult, boolean isImmediate) {
    Bitmap loadedBitmap = imageResult.mBitmap;
    // A container without a bitmap forwards nothing; only a call that carries a bitmap reaches the
    // handler.
    if (loadedBitmap != null) {
      BitmapDrawable bmpDrawable = new BitmapDrawable(loader.context.getResources(), loadedBitmap);
      callback.onResponse(bmpDrawable);
    }
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    callback.onResponse(null);
  }
}
