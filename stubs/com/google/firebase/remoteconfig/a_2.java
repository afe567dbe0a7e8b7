// Stand-in for Firebase Remote Config's FirebaseRemoteConfig under its obfuscated name (d = getInstance; c executor, e activated-config cache).
package com.google.firebase.remoteconfig;

import java.util.concurrent.Executor;

public class a_2 extends FirebaseRemoteConfig {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static a_2 instance;

    /** Executor of the config's tasks. */
    public final Executor c = Runnable::run;
    /** Cache of the activated config. */
    public final com.google.firebase.remoteconfig.internal.d_2 e = new com.google.firebase.remoteconfig.internal.d_2();

    private a_2() {
    }

    public static synchronized a_2 d() {
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            instance = new a_2();
        }
        return instance;
    }
}
