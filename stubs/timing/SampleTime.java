// Stand-in for Firebase Performance's Timer: the wall and monotonic time of a sample.
package timing;

public class SampleTime {
    public final long wallMicros = System.currentTimeMillis() * 1000L;
    public final long monotonicNanos = System.nanoTime();
}
