// Stand-in for Volley's RequestQueue (obfuscated twin: x2.p_2): the real queue; e = its cache, a(..) = add(..).
package x2;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class p_2 extends RequestQueue {
  public final Cache e;

  public p_2(Cache cache, Network network) {
    super(cache, network);
    this.e = cache;
  }

  public <T> Request<T> a(Request<T> request) {
    return add(request);
  }
}
