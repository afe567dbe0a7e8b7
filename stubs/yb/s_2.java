// Stand-in for Firebase Firestore's SetOptions, obfuscated twin: d = merge().
package yb;

import java.util.List;

public class s_2 extends com.google.firebase.firestore.SetOptions {
    /** Merge every field given. */
    public static final s_2 d = new s_2(true, null);

    public s_2(boolean merge, List<String> fieldMask) {
        super(merge, fieldMask);
    }
}
