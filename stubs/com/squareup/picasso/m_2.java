// Stand-in for Picasso under its R8 name m_2 (m_2.d() = Picasso.get()): a twin of Picasso, never instantiated.
package com.squareup.picasso;

public abstract class m_2 extends Picasso {
  private m_2() {
    super(null, null);
  }
}
