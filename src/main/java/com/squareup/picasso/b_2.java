/*
 * Serves requests whose file-scheme URI has "android_asset" as its first path segment. It opens
 * the rest of the path through the context's AssetManager and returns it as an okio Source,
 * reported as loaded from disk.
 */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Source;

public class b_2 extends RequestHandler {

  public final Context a;

  public final Object b = new Object();

  public AssetManager c;

  public b_2(Context context) {
    this.a = context;
  }

  @Override public boolean canHandle(Request data) {
    Uri uri = data.uri;
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
    // The AssetManager is fetched lazily under lock b. The inner check stops a second fetch when
    // two threads pass the outer check together.
    if (c == null) {
      synchronized (b) {
        if (c == null) {
          c = a.getAssets();
        }
      }
    }

    // 22 is the length of "file:///android_asset/"
    Source source =
        okio.Okio.source(c.open(data.uri.toString().substring(22)));
    return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
  }
}
