// Stand-in for Firebase Performance's CpuMetricReading.
package readings;

public class CpuReading {
    public long timestampMicros;
    public long userTimeMicros;
    public long systemTimeMicros;
}
