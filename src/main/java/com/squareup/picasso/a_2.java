/*
 * Holds the per-request state for one image load: the Picasso instance, request, size, error
 * fallback, key, tag and memory-cache flag. The target is held only weakly, through a_3.
 * Subclasses supply b to deliver a loaded bitmap and c to report a failure.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class a_2<T> {
  public final Picasso a;
  public final Request b;
  public final WeakReference<T> c;
  public final boolean d;
  public final int e;
  public final int f;
  public final int g;
  public final Drawable h;
  public final String i;
  public final Object j;

  public boolean k;
  public boolean l;

  public a_2(Picasso picasso, T target, Request request,
      int targetWidth, int targetHeight, int errorResId, Drawable errorDrawable, String key,
      Object tag, boolean skipMemoryCache) {
    this.a = picasso;
    this.b = request;
    // The reference is registered on picasso.referenceQueue and keeps a pointer back to this
    // action. When the target is collected and the reference shows up on that queue, its field a
    // tells which action it belonged to.
    this.c =
        target == null ? null : new a_3<T>(this, target, picasso.referenceQueue);
    this.e = targetWidth;
    this.f = targetHeight;
    this.d = skipMemoryCache;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    // With a null tag the action itself becomes the tag, so j is never null.
    this.j = (tag != null ? tag : this);
  }

  public abstract void b(Bitmap result, Picasso.LoadedFrom from);

  public abstract void c(Exception e);

  public void a() {
    l = true;
  }

  /**
   * Returns null when no target was given, and also once the target has been collected.
   */
  public T d() {
    return c == null ? null : c.get();
  }

  public static class a_3<M> extends WeakReference<M> {
    public final a_2 a;

    public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }
}
