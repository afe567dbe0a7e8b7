// Stand-in for Firebase Performance's MemoryGaugeCollector: heap use at the sample time.
package gauges;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryReadingCollector {
    public final Queue<readings.MemoryReading> readings = new ConcurrentLinkedQueue<>();

    public readings.MemoryReading collectReading(timing.SampleTime time) {
        Runtime runtime = Runtime.getRuntime();
        readings.MemoryReading reading = new readings.MemoryReading();
        reading.timestampMicros = time.wallMicros;
        reading.usedAppJavaHeapMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
        // Returned without being added to readings, unlike Firebase Performance, whose collector
        // queues each scheduled reading.
        return reading;
    }
}
