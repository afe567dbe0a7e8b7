// Stand-in for a Firebase Performance counter update waiting to be applied.
package sessions;

public class PendingMetric {
    public final String name;
    public final long value;

    public PendingMetric(String name, long value) {
        this.name = name;
        this.value = value;
    }
}
