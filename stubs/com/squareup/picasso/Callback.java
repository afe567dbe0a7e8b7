// Stand-in for Picasso's Callback (twins: vf.b_2, images.LoadCallback).
package com.squareup.picasso;

public interface Callback {
  void onSuccess();

  void onError(Exception e);
}
