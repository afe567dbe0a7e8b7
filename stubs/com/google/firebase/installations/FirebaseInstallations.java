// Stand-in for Firebase Installations' FirebaseInstallations (twin interface: cd.c_2): an installation id kept per install.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations implements cd.c_2 {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static FirebaseInstallations instance;

    private final SharedPreferences prefs;

    private FirebaseInstallations(Context context) {
        prefs = context.getSharedPreferences("com.google.firebase.installations.stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstallations(app.getApplicationContext());
        }
        return instance;
    }

    /**
     * Ignores app, unlike the public class, which returns the instance of that app.
     */
    public static FirebaseInstallations getInstance(FirebaseApp app) {
        return getInstance();
    }

    @Override
    public n8.v_2<String> getId() {
        String id = prefs.getString("fid", null);
        if (id == null) {
            id = "f" + UUID.randomUUID().toString().replace("-", "").substring(0, 21);
            prefs.edit().putString("fid", id).apply();
        }
        return n8.l_2.e(id);
    }

    @Override
    public n8.v_2<cd.h_2> getToken(boolean forceRefresh) {
        String id = getId().p();
        // Ignores forceRefresh and contacts no server, unlike the public class.
        return n8.l_2.e(new cd.h_2("stand-in-token-" + id));
    }
}
