// Stand-in for Volley's VolleyError (obfuscated twin: x2.v_2): wraps the error Volley delivers; a = networkResponse.
package x2;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class v_2 extends VolleyError {
  /** The response that came with the error, null when none did (a timeout or no connection). */
  public final NetworkResponse a;

  public v_2(VolleyError cause) {
    super(cause.networkResponse);
    initCause(cause);
    this.a = cause.networkResponse;
  }
}
