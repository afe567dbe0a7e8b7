// Stand-in for Firebase Firestore's FieldPath, obfuscated twin: a(dotted) = from a dotted path, b(names...) = of(names...).
package yb;

import java.util.Arrays;
import java.util.List;

public class j_2 extends com.google.firebase.firestore.FieldPath {
    public j_2(List<String> segments) {
        super(segments);
    }

    public static j_2 a(String dottedPath) {
        // Unlike Firestore, which also rejects ~ * / [ ] characters and throws
        // NullPointerException on null, this stub checks only dots.
        if (dottedPath == null || dottedPath.isEmpty() || dottedPath.startsWith(".") || dottedPath.endsWith(".")
                || dottedPath.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + dottedPath + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        }
        return new j_2(Arrays.asList(dottedPath.split("\\.")));
    }

    public static j_2 b(String... fieldNames) {
        return of(fieldNames);
    }
}
