// Stand-in for Firebase Auth's FirebaseAuth (obfuscated members a/d/e/f/g/h/i, listener twin a_2): one user, kept in the app's SharedPreferences.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user lives in the SharedPreferences file {@link #PREFS}: its uid, e-mail and provider. The
 * first start signs one anonymous user in; that user lasts across starts until sign-out or delete
 * clears it. Every sign-in (anonymous, credential, e-mail, custom token) completes as the stored
 * user, taking the e-mail that was typed; with no stored user it first makes one.
 */
public class FirebaseAuth {
    public static final String PREFS = "com.google.firebase.auth.stand_in";

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** Obfuscated name of {@link AuthStateListener}. */
    public interface a_2 extends AuthStateListener {
    }

    private static FirebaseAuth instance;

    /** The app. */
    public final qa.d_2 a;
    /** Auth state listeners. */
    public final List<AuthStateListener> d = new CopyOnWriteArrayList<>();
    /** Request runner of the auth backend. */
    public final r7.cc_2 e;
    /** The signed-in user, or null. */
    public auth.AuthUser f;
    /** Tenant id (none). */
    public String k;
    /** Store of a pending sign-in result. */
    public final PendingResults m = new PendingResults();

    public static final class PendingResults {
        public final za.v_2 a = new za.v_2();
    }

    private final SharedPreferences prefs;

    protected FirebaseAuth(qa.d_2 app) {
        a = app;
        e = new r7.cc_2(this);
        prefs = app.a.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null && !prefs.getBoolean("signed_out", false)) {
            uid = newUid();
            prefs.edit().putString("uid", uid).putString("provider", "anonymous").apply();
        }
        if (uid != null) {
            f = new users.AuthUser(this, uid, prefs.getString("email", null), prefs.getString("provider", "anonymous"));
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.a != app) {
            instance = new FirebaseAuth((qa.d_2) app);
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    /** getUid() */
    public String a() {
        return f == null ? null : f.getUid();
    }

    public String getUid() {
        return a();
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    /** addAuthStateListener(); like the real one it is called with the current state, on the main thread. */
    public void d(AuthStateListener listener) {
        d.add(listener);
        com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD.execute(() -> {
            if (d.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void addAuthStateListener(AuthStateListener listener) {
        d(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        d.remove(listener);
    }

    /** signInAnonymously() */
    public n8.v_2<ya.e_2> g() {
        return n8.l_2.e(signIn(null, "anonymous"));
    }

    public n8.v_2<ya.e_2> signInAnonymously() {
        return g();
    }

    /** signInWithCredential() */
    public n8.v_2<ya.e_2> h(firebaseauth.AuthCredential credential) {
        return n8.l_2.e(signIn(credential == null ? null : credential.getEmail(),
                credential == null ? "anonymous" : credential.getProvider()));
    }

    public n8.v_2<ya.e_2> signInWithCredential(firebaseauth.AuthCredential credential) {
        return h(credential);
    }

    /** signInWithEmailAndPassword() */
    public n8.v_2<ya.e_2> i(String email, String password) {
        return n8.l_2.e(signIn(email, "password"));
    }

    public n8.v_2<ya.e_2> signInWithCustomToken(String token) {
        return n8.l_2.e(signIn(null, null));
    }

    public void signOut() {
        prefs.edit().remove("uid").remove("email").remove("provider").putBoolean("signed_out", true).apply();
        f = null;
        notifyListeners();
    }

    /**
     * Completes a sign-in as the stored user (made first when there is none). A given e-mail and
     * provider replace the stored ones; a null provider keeps it.
     */
    public synchronized ya.e_2 signIn(String email, String provider) {
        boolean isNew = f == null;
        String uid = isNew ? newUid() : f.getUid();
        String newEmail = email != null ? email : (isNew ? null : f.getEmail());
        String newProvider = provider != null ? provider : (isNew ? "anonymous" : f.providerId());
        if (!isNew && "anonymous".equals(newProvider) && !f.isAnonymous()) {
            newProvider = f.providerId();
        }
        prefs.edit().putString("uid", uid).putString("email", newEmail).putString("provider", newProvider)
                .putBoolean("signed_out", false).apply();
        f = new users.AuthUser(this, uid, newEmail, newProvider);
        notifyListeners();
        return new ya.e_2(f, isNew);
    }

    private void notifyListeners() {
        List<AuthStateListener> listeners = new ArrayList<>(d);
        com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD.execute(() -> {
            for (AuthStateListener listener : listeners) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
