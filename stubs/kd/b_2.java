// Stand-in for Firebase Performance's FirebasePerformance (obfuscated; a() = getInstance, b() = startTrace, b = config, c = collection flag, g = logger).
package kd;

import com.google.firebase.perf.metrics.Trace;

public class b_2 {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    public static final a_2 g = new a_2();
    private static b_2 instance;

    /** Its configuration. */
    public final md.b_2 b = md.b_2.e();
    /** Whether collection is on (null = not set). */
    public Boolean c;

    public static synchronized b_2 a() {
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            instance = new b_2();
        }
        return instance;
    }

    /** startTrace(name) */
    public static Trace b(String name) {
        return perf.PerfTraces.startTrace(name);
    }
}
