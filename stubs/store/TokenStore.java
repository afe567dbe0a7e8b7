// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (get/getInstance; session = its core; values = the
// custom keys): log lines and non-fatal errors go to the session's crash reporter.
package store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import crashreport.CrashReporter;
import crashreport.Session;
import crashreport.TaskExecutor;

public final class TokenStore {
    private static TokenStore instance;

    public final Session session;
    /** Custom keys: sent with every report. A null value (a cleared key) is kept as an empty one. */
    public final Map<String, String> values = new ConcurrentHashMap<String, String>() {
        @Override
        public String put(String key, String value) {
            return super.put(key, value == null ? "" : value);
        }
    };

    private TokenStore() {
        this.session = new Session(System.currentTimeMillis(), new CrashReporter(new TaskExecutor(), this.values));
    }

    public static synchronized TokenStore get() {
        if (instance == null) instance = new TokenStore();
        return instance;
    }

    public static TokenStore getInstance() { return get(); }
}
