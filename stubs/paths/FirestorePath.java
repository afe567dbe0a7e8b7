// Stand-in for Firebase Firestore's ResourcePath, twin named paths.FirestorePath: parse() splits a path on '/'.
package paths;

import java.util.ArrayList;
import java.util.List;

public final class FirestorePath extends cc.k_2 {
    public FirestorePath(List<String> segments) {
        super(segments);
    }

    public static FirestorePath parse(String path) {
        if (path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        List<String> s = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                s.add(part);
            }
        }
        return new FirestorePath(s);
    }
}
