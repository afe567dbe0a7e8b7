// Stand-in for Firebase Performance's CpuGaugeCollector under its obfuscated name (a = readings, c = collect, g = logger).
package td;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class a_2 {
    public static final od.a_2 g = new od.a_2();

    public final Queue<wd.e_2> a = new ConcurrentLinkedQueue<>();

    /** No CPU readings are taken in this host. */
    public wd.e_2 c(vd.e_2 time) {
        return null;
    }
}
