// Stand-in for datatransport's TransportContext (obfuscated name): b = backend name, c = extras, d = priority.
package o5;

import java.util.Arrays;
import java.util.Objects;

public final class j_2 extends transport.TransportTarget {
    private final String backendName;
    private final byte[] extras;
    private final l5.d_2 priority;

    /**
     * Unlike the library's builder, accepts a null backend name or priority; a null backendName
     * makes equals throw.
     */
    public j_2(String backendName, byte[] extras, l5.d_2 priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public String b() { return backendName; }

    public byte[] c() { return extras; }

    public l5.d_2 d() { return priority; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof j_2)) return false;
        j_2 other = (j_2) o;
        return backendName.equals(other.backendName) && Arrays.equals(extras, other.extras) && priority == other.priority;
    }

    @Override
    public int hashCode() { return Objects.hash(backendName, Arrays.hashCode(extras), priority); }

    @Override
    public String toString() { return "TransportContext(" + backendName + ", " + priority + ")"; }
}
