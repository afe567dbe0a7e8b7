// Stand-in for Firebase Performance's AppStateMonitor counters: adds to named counts.
package sessions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityTracker {
    public final Map<String, Long> metrics = new ConcurrentHashMap<>();

    public void record(String name, long value) {
        metrics.merge(name, value, Long::sum);
    }
}
