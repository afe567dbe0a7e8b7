// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: keeps custom keys and the user id, and logs them.
package crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static bb.e_2 instance;

    /** Crash report custom keys. */
    public final Core a = new Core();

    protected FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            instance = new bb.e_2();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
        a.d(key, value);
    }

    public void setUserId(String id) {
        a.userId = id;
        Log.i("FirebaseCrashlytics", "User id: " + id);
    }

    /**
     * Here the throwable only goes to Logcat. Real Crashlytics records it as a non-fatal event and
     * uploads it with a later report.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "Recorded exception", throwable);
    }

    /** Stand-in for CrashlyticsCore (d = setCustomKey). */
    public static class Core {
        public final Map<String, String> customKeys = new ConcurrentHashMap<>();
        public volatile String userId;

        public void d(String key, String value) {
            if (value == null) {
                customKeys.remove(key);
            } else {
                customKeys.put(key, value);
            }
            Log.i("FirebaseCrashlytics", "Custom key " + key + " = " + value);
        }
    }
}
