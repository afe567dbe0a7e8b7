// Stand-in for Firebase Performance's CpuGaugeCollector: no CPU readings are taken in this host.
package gauges;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CpuReadingCollector {
    public final Queue<readings.CpuReading> readings = new ConcurrentLinkedQueue<>();

    /** The process's CPU use at the sample time; unknown here. */
    public readings.CpuReading collectReading(timing.SampleTime time) {
        return null;
    }
}
