// Stand-in for Firebase Analytics' measurement dispatcher under its obfuscated name (a = executor, a(...) = set user property).
package u7;

import java.util.concurrent.Executor;

public class x1_2 extends measurement.AnalyticsDispatcher {
    public final Executor a = executor;

    /** setUserProperty(origin, name, value, ...) */
    public void a(String origin, String name, Object value, boolean fromApp) {
        setUserProperty(name, value == null ? null : String.valueOf(value));
    }
}
