// Stand-in for Firebase IID's FirebaseInstanceId: j = its token store, f() = subtype, c = app metadata.
package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static FirebaseInstanceId instance;

    /** Token store. */
    public static a_2 j;

    /** App metadata: a() = app version. */
    public final Metadata c;

    private FirebaseInstanceId(Context context) {
        c = new Metadata(context);
        if (j == null) {
            j = new a_2(context);
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app.getApplicationContext());
        }
        return instance;
    }

    /** The token subtype: the default app has none. */
    public String f() {
        return "";
    }

    public n8.v_2<String> getId() {
        return com.google.firebase.installations.FirebaseInstallations.getInstance().getId();
    }

    public static class Metadata {
        private final Context context;

        Metadata(Context context) {
            this.context = context;
        }

        /** The app's version code. */
        public String a() {
            try {
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception e) {
                return "0";
            }
        }
    }
}
