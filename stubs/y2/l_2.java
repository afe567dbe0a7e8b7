// Stand-in for Volley's JsonArrayRequest (obfuscated twin: y2.l_2): the real request, taking the x2.q_2 listener twins.
package y2;

import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import x2.q_2;

public class l_2 extends JsonArrayRequest {
  public l_2(int method, String url, JSONArray body, q_2.b_2 listener, q_2.a_2 errorListener) {
    super(method, url, body, listener::onResponse, errorListener);
  }
}
