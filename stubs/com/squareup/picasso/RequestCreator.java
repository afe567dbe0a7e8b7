// Stand-in for Picasso's RequestCreator: into(view, cb), into(target), fetch.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class RequestCreator {
  final Picasso picasso;
  final Uri uri;

  RequestCreator(Picasso picasso, Uri uri) {
    this.picasso = picasso;
    this.uri = uri;
  }

  public void into(ImageView target, Callback callback) {
    // There is no main-thread check here, while Picasso's into throws when called off the main
    // thread.
    if (target == null) {
      throw new IllegalArgumentException("Target must not be null.");
    }
    if (uri == null) {
      picasso.cancelExistingRequest(target);
      target.setImageDrawable(null);
      return;
    }
    String key = uri.toString();
    Bitmap cached = picasso.quickMemoryCacheCheck(key);
    if (cached != null) {
      picasso.cancelExistingRequest(target);
      target.setImageBitmap(cached);
      if (callback != null) {
        callback.onSuccess();
      }
      return;
    }
    target.setImageDrawable(null);
    picasso.enqueue(new ImageViewAction(picasso, target, new Request(uri), key, callback));
  }

  public void into(Target target) {
    if (target == null) {
      throw new IllegalArgumentException("Target must not be null.");
    }
    if (uri == null) {
      picasso.cancelExistingRequest(target);
      target.onPrepareLoad(null);
      return;
    }
    String key = uri.toString();
    Bitmap cached = picasso.quickMemoryCacheCheck(key);
    if (cached != null) {
      picasso.cancelExistingRequest(target);
      target.onBitmapLoaded(cached, Picasso.LoadedFrom.MEMORY);
      return;
    }
    target.onPrepareLoad(null);
    picasso.enqueue(new TargetAction(picasso, target, new Request(uri), key));
  }

  /** Loads into the caches only. */
  public void fetch() {
    if (uri == null || picasso.quickMemoryCacheCheck(uri.toString()) != null) {
      return;
    }
    picasso.enqueue(new FetchAction(picasso, new Request(uri), uri.toString()));
  }

  static final class ImageViewAction extends a_2<ImageView> {
    final Callback callback;

    ImageViewAction(Picasso picasso, ImageView target, Request request, String key, Callback callback) {
      super(picasso, target, request, 0, 0, 0, null, key, null, false);
      this.callback = callback;
    }

    @Override
    public void b(Bitmap result, Picasso.LoadedFrom from) {
      ImageView target = d();
      if (target != null) {
        // The bitmap is set straight away, while Picasso by default fades a disk or network load
        // in over the placeholder.
        target.setImageBitmap(result);
      }
      if (callback != null) {
        callback.onSuccess();
      }
    }

    @Override
    public void c(Exception e) {
      if (callback != null) {
        callback.onError(e);
      }
    }
  }

  static final class TargetAction extends a_2<Target> {
    TargetAction(Picasso picasso, Target target, Request request, String key) {
      super(picasso, target, request, 0, 0, 0, null, key, null, false);
    }

    @Override
    public void b(Bitmap result, Picasso.LoadedFrom from) {
      Target target = d();
      if (target != null) {
        target.onBitmapLoaded(result, from);
      }
    }

    @Override
    public void c(Exception e) {
      Target target = d();
      if (target != null) {
        target.onBitmapFailed(e, null);
      }
    }
  }

  static final class FetchAction extends a_2<Object> {
    FetchAction(Picasso picasso, Request request, String key) {
      super(picasso, null, request, 0, 0, 0, null, key, null, false);
    }

    @Override
    public void b(Bitmap result, Picasso.LoadedFrom from) {
    }

    @Override
    public void c(Exception e) {
    }
  }
}
