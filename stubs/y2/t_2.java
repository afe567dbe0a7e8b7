// Stand-in for Volley's toolbox Volley (obfuscated twin: y2.t_2): a(ctx) / b(ctx, stack) = newRequestQueue, giving the x2.p_2 twin.
package y2;

import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import x2.p_2;

public final class t_2 {
  private t_2() {}

  public static p_2 a(Context context) {
    return b(context, null);
  }

  /** As Volley.newRequestQueue: a disk cache in the app's cache dir "volley" and a started queue. */
  public static p_2 b(Context context, BaseHttpStack stack) {
    File dir = new File(context.getApplicationContext().getCacheDir(), "volley");
    p_2 queue = new p_2(new d_2(dir), new BasicNetwork(stack != null ? stack : new HurlStack()));
    queue.start();
    return queue;
  }
}
