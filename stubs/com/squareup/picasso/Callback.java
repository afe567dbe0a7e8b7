// Stand-in for Picasso's Callback (twin: images.LoadCallback).
package com.squareup.picasso;

public interface Callback {
  void onSuccess();

  void onError(Exception e);
}
