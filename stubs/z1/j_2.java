// Stand-in for WorkManager's WorkManagerImpl under its obfuscated name (h = getInstance, a = the application
// context); the logic is in workruntime.WorkRuntime, its real-named twin.
package z1;

import android.content.Context;

public final class j_2 extends workruntime.WorkRuntime {
    private static j_2 instance;

    private j_2(Context context) { super(context); }

    /** getInstance: one per application. */
    public static synchronized j_2 h(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.a != app) {
            if (instance != null) instance.shutdown();
            instance = new j_2(app);
        }
        return instance;
    }
}
