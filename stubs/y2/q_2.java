// Stand-in for Volley's StringRequest (obfuscated twin: y2.q_2): the real GET request, taking the x2.q_2 listener twins.
package y2;

import com.android.volley.toolbox.StringRequest;

import x2.q_2.a_2;
import x2.q_2.b_2;

public class q_2 extends StringRequest {
  public q_2(String url, b_2 listener, a_2 errorListener) {
    super(url, listener::onResponse, errorListener);
  }
}
