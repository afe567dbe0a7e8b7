// Stand-in for Picasso's OkHttpDownloader (as images.ImageDownloader): http(s) through OkHttp 2 with a disk cache of the given size.
package images;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Downloader;

import java.io.File;
import java.io.IOException;

public class ImageDownloader implements Downloader {
  public final OkHttpClient client = new OkHttpClient();

  public ImageDownloader(Context context, long maxSize) {
    client.setCache(new Cache(new File(context.getApplicationContext().getCacheDir(), "picasso-cache"), maxSize));
  }

  @Override
  public Downloader.Response load(Uri uri) throws IOException {
    com.squareup.okhttp.Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
    if (!response.isSuccessful()) {
      response.body().close();
      // Picasso throws its ResponseException, with the response code, where this throws a plain
      // IOException.
      throw new IOException(response.code() + " " + response.message() + ": " + uri);
    }
    return new Downloader.Response(response.body().byteStream(), response.cacheResponse() != null);
  }
}
