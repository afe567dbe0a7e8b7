// Stand-in for Glide's Resource (twins: app.engine.Resource, engine.Resource, resource.Resource): a loaded value with its size.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
  Class<Z> getResourceClass();

  Z get();

  int getSize();

  void recycle();
}
