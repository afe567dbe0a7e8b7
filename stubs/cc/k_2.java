// Stand-in for Firebase Firestore's ResourcePath (obfuscated; twin: paths.FirestorePath, the one made): a slash-separated path.
package cc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class k_2 {
    /** The empty path. */
    public static final k_2 b = new paths.FirestorePath(Collections.emptyList());

    protected final List<String> segments;

    protected k_2(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public int segmentCount() {
        return segments.size();
    }

    public String asString() {
        return String.join("/", segments);
    }

    public paths.FirestorePath append(k_2 other) {
        List<String> s = new ArrayList<>(segments);
        s.addAll(other.segments);
        return new paths.FirestorePath(s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof k_2 && ((k_2) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
