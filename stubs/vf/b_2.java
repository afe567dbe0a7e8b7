// Stand-in for Picasso's Callback under its R8 name vf.b_2: a() = onError, b() = onSuccess.
package vf;

import com.squareup.picasso.Callback;

public interface b_2 extends Callback {
  void a(Exception e);

  void b();

  @Override
  default void onSuccess() {
    b();
  }

  @Override
  default void onError(Exception e) {
    a(e);
  }
}
