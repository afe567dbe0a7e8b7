// Stand-in for Firebase Analytics' measurement dispatcher: keeps the user id, user properties and collection switch.
package measurement;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class AnalyticsDispatcher {
    /** Runs the dispatcher's tasks; here on the calling thread. */
    public final Executor executor = Runnable::run;

    public volatile String userId;
    public volatile boolean collectionEnabled = true;
    public final Map<String, String> userProperties = new ConcurrentHashMap<>();

    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseAnalytics", "Setting user id: " + id);
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.i("FirebaseAnalytics", "Setting user property: " + name + " = " + value);
    }

    public void setCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i("FirebaseAnalytics", "Analytics collection enabled: " + enabled);
    }
}
