// Stand-in for Picasso under its R8 name s_2 (the type of a field named picasso): a twin of Picasso, never instantiated.
package com.squareup.picasso;

public abstract class s_2 extends Picasso {
  private s_2() {
    super(null, null);
  }
}
