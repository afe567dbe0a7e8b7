// Stand-in for FirebaseUI's AuthUI under its obfuscated name (a() = getInstance, b = FirebaseAuth, d() = signOut, b_2 = IdpConfig).
package com.firebase.ui.auth;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class a_2 {
    /** Providers that sign in through another identity provider. */
    public static final Set<String> e = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "google.com", "facebook.com", "twitter.com", "github.com")));

    private static AuthUI instance;

    /** The app. */
    public final qa.d_2 a;
    /** Its FirebaseAuth. */
    public final FirebaseAuth b;

    protected a_2() {
        b = FirebaseAuth.getInstance();
        a = b.a;
    }

    /** getInstance() */
    public static synchronized AuthUI a() {
        if (instance == null || instance.a != com.google.firebase.FirebaseApp.getInstance()) {
            instance = new AuthUI();
        }
        return instance;
    }

    /** signOut(context): the signed-in user is cleared. */
    public tasks.PendingTask d(Context context) {
        b.signOut();
        return n8.l_2.e(null);
    }

    /** Stand-in for AuthUI.IdpConfig under its obfuscated name: a provider id (a) and its parameters. */
    public static class b_2 {
        /** Provider id. */
        public final String a;
        private final Bundle params;

        protected b_2(String providerId, Bundle params) {
            this.a = providerId;
            this.params = params;
        }

        /** getParams() */
        public Bundle a() {
            return new Bundle(params);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof b_2 && a.equals(((b_2) o).a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        /** Stand-in for IdpConfig.EmailBuilder under its obfuscated name. */
        public static class c_2 {
            /** The provider's parameters. */
            public final Bundle a = new Bundle();

            /** build() */
            public AuthUI.IdpConfig a() {
                return new AuthUI.IdpConfig("password", a);
            }
        }

        /** Stand-in for IdpConfig.GoogleBuilder under its obfuscated name. */
        public static class d_2 {
            public final Bundle b = new Bundle();

            /** build() */
            public AuthUI.IdpConfig a() {
                return new AuthUI.IdpConfig("google.com", b);
            }
        }
    }
}
