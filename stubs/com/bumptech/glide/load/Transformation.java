// Stand-in for Glide's Transformation: changes a resource; its key goes into the disk cache key.
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public interface Transformation<T> {
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

  void updateDiskCacheKey(MessageDigest messageDigest);
}
