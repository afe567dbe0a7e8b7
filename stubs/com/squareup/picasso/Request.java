// Stand-in for Picasso's Request: the uri of one load.
package com.squareup.picasso;

import android.net.Uri;

public final class Request {
  public final Uri uri;

  Request(Uri uri) {
    this.uri = uri;
  }

  @Override
  public String toString() {
    return "Request{" + uri + '}';
  }
}
