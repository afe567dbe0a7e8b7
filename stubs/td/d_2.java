// Stand-in for Firebase Performance's MemoryGaugeCollector under its obfuscated name (b = readings / collect, f = logger).
package td;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class d_2 {
    public static final od.a_2 f = new od.a_2();

    public final Queue<wd.b_2> b = new ConcurrentLinkedQueue<>();

    public wd.b_2 b(vd.e_2 time) {
        Runtime runtime = Runtime.getRuntime();
        wd.b_2 reading = new wd.b_2();
        reading.timestampMicros = time.wallMicros;
        reading.usedAppJavaHeapMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
        return reading;
    }
}
