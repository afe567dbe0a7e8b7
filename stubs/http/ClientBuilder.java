// Stand-in for OkHttp 2's OkHttpClient (obfuscated twin: http.ClientBuilder): the real client; the public fields are applied to it when a call is made.
package http;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.InternalCache;

import javax.net.ssl.SSLSocketFactory;

public class ClientBuilder extends OkHttpClient {
  public Cache cache;
  /** Cleared with the cache, as setCache does. */
  public InternalCache internalCache;
  public SSLSocketFactory sslSocketFactory;

  @Override
  public synchronized Call newCall(Request request) {
    setCache(cache);
    setSslSocketFactory(sslSocketFactory);
    return super.newCall(request);
  }
}
