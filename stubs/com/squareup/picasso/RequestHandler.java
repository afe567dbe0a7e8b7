// Stand-in for Picasso's RequestHandler: loads the bytes of the requests it can handle (canHandle = canHandleRequest).
package com.squareup.picasso;

import java.io.IOException;

import okio.Source;

public abstract class RequestHandler {
  public abstract boolean canHandle(Request data);

  public abstract Result load(Request request, int networkPolicy) throws IOException;

  public static final class Result {
    private final Source source;
    private final Picasso.LoadedFrom loadedFrom;

    public Result(Source source, Picasso.LoadedFrom loadedFrom) {
      this.source = source;
      this.loadedFrom = loadedFrom;
    }

    public Source getSource() {
      return source;
    }

    public Picasso.LoadedFrom getLoadedFrom() {
      return loadedFrom;
    }
  }
}
