// Stand-in for Firebase Performance's FirebasePerformance.startTrace helper: a started Trace.
package perf;

import com.google.firebase.perf.metrics.Trace;

public final class PerfTraces {
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }

    private PerfTraces() {
    }
}
