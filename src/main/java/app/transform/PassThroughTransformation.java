/*
 * Glide transformation that returns the resource it is given, untouched, for any width and height;
 * INSTANCE is a single shared object typed with a wildcard.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Transformation that returns the resource unchanged.
 */
public final class PassThroughTransformation<T> implements  Transformation<T> {

  public static final Transformation<?> INSTANCE = new PassThroughTransformation<>();

  /**
   * Nothing is added to the digest, so this transformation leaves the disk cache key unchanged.
   */
  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
  }

  @Override
  public Resource<T> transform(final Context context, final Resource<T> resource, final int width, final int height) {
    return resource;
  }
}
