// Stand-in for Volley's HurlStack (obfuscated twin: y2.g_2): the real HttpURLConnection stack.
package y2;

import com.android.volley.toolbox.HurlStack;

public class g_2 extends HurlStack {
}
