// Stand-in for Firebase In-App Messaging's analytics connector bridge (obfuscated; b_2 = its deferred registration).
package wc;

import java.util.HashSet;
import java.util.Set;

public class s0_2 {
    /** Events are queued until the analytics connector is present, then handed to its handle b. */
    public static class b_2 {
        /** Marks a registration that was cancelled. */
        public static final Object c = new Object();

        public Set<String> a = new HashSet<>();
        public Object b;
    }
}
