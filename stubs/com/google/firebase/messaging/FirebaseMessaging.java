// Stand-in for Firebase Messaging's FirebaseMessaging (c() = getInstance, g() = setAutoInitEnabled): a registration token kept per install.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static FirebaseMessaging instance;

    private final SharedPreferences prefs;
    /**
     * Kept in memory only, so it is true again on each new instance, while the public class
     * persists the setting.
     */
    private boolean autoInitEnabled = true;

    private FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences("com.google.firebase.messaging.stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app.getApplicationContext());
        }
        return instance;
    }

    /** getInstance() */
    public static FirebaseMessaging c() {
        return getInstance();
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
        Log.i("FirebaseMessaging", "Auto init enabled: " + enable);
    }

    /** setAutoInitEnabled() */
    public void g(boolean enable) {
        setAutoInitEnabled(enable);
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    /** The registration token of this install, made on first use. */
    public n8.v_2<String> getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            // Made locally with no server registration, unlike the public class.
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b-stand-in";
            prefs.edit().putString("token", token).apply();
        }
        return n8.l_2.e(token);
    }

    public n8.v_2<Void> deleteToken() {
        prefs.edit().remove("token").apply();
        return n8.l_2.e(null);
    }
}
