// Stand-in for Volley's DiskBasedCache (obfuscated twin: y2.d_2): the real cache; a() = clear().
package y2;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class d_2 extends DiskBasedCache {
  public d_2(File rootDirectory) {
    super(rootDirectory);
  }

  public void a() {
    clear();
  }
}
