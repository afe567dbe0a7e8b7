// Stand-in for Picasso's Downloader: fetches an http(s) uri (implemented by images.ImageDownloader).
package com.squareup.picasso;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
  Response load(Uri uri) throws IOException;

  class Response {
    public final InputStream stream;
    /** True when the bytes came from the disk cache. */
    public final boolean cached;

    public Response(InputStream stream, boolean cached) {
      this.stream = stream;
      this.cached = cached;
    }
  }
}
