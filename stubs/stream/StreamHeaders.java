// Stand-in for Firebase Firestore's stream header names, named stream.StreamHeaders: the headers it logs.
package stream;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StreamHeaders {
    public static final Set<String> LOGGED_HEADERS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace")));

    private StreamHeaders() {
    }
}
