// Stand-in for Volley's Response (obfuscated twin: x2.q_2): holds the listener twins, which are the real Volley listeners.
package x2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class q_2 {
  private q_2() {}

  /** Volley's Response.ErrorListener; callers implement the twin-typed onErrorResponse(v_2). */
  public interface a_2 extends Response.ErrorListener {
    void onErrorResponse(v_2 error);

    @Override
    default void onErrorResponse(VolleyError error) {
      onErrorResponse(error instanceof v_2 ? (v_2) error : new v_2(error));
    }
  }

  /** Volley's Response.Listener, raw as the callers use it. */
  public interface b_2 extends Response.Listener<Object> {
  }
}
