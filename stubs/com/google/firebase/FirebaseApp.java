// Stand-in for Firebase's FirebaseApp (obfuscated twin: qa.d_2): one default app bound to the running application.
package com.google.firebase;

import android.content.Context;

import java.lang.reflect.Method;

public class FirebaseApp {
    private static qa.d_2 instance;
    /** ActivityThread.currentApplication(), or null where there is none. */
    private static final Method CURRENT_APPLICATION = currentApplicationMethod();

    protected FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new qa.d_2(context);
        }
        return instance;
    }

    /**
     * The default app, over the running application. A new application (as each Robolectric test
     * makes) gets a new default app, and the SDK singletons built on the old one are rebuilt.
     */
    public static synchronized FirebaseApp getInstance() {
        Context application = currentApplication();
        if (instance == null || (application != null && instance.a != application)) {
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new qa.d_2(application);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return ((qa.d_2) this).a;
    }

    public String getName() {
        return ((qa.d_2) this).b;
    }

    private static Method currentApplicationMethod() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Context currentApplication() {
        try {
            return CURRENT_APPLICATION == null ? null : (Context) CURRENT_APPLICATION.invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
