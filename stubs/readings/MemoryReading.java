// Stand-in for Firebase Performance's AndroidMemoryReading.
package readings;

public class MemoryReading {
    public long timestampMicros;
    public int usedAppJavaHeapMemoryKb;
}
