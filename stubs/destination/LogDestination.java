// Stand-in for datatransport's CCTDestination: the log-collection backend and the payload encodings it takes.
package destination;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import transport.PayloadEncoding;

public final class LogDestination {
    public static final LogDestination INSTANCE = new LogDestination();
    public static final Set<PayloadEncoding> SUPPORTED_ENCODINGS = Collections.unmodifiableSet(
            new HashSet<>(java.util.Arrays.asList(PayloadEncoding.of("proto"), PayloadEncoding.of("json"))));

    public String getName() { return "cct"; }

    private LogDestination() {}
}
