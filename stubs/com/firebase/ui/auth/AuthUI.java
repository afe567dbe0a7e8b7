// Stand-in for FirebaseUI's AuthUI (obfuscated twin: com.firebase.ui.auth.a_2): sign-in providers and sign-out.
package com.firebase.ui.auth;

import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Only FirebaseAuth is signed out by this signOut, whereas FirebaseUI's signOut also signs out of
 * the identity providers.
 */
public class AuthUI extends a_2 {
    /** Supported provider ids. */
    public static final Set<String> c = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "google.com", "facebook.com", "twitter.com", "github.com", "password", "phone", "anonymous", "emailLink")));

    AuthUI() {
    }

    public static AuthUI getInstance() {
        return a();
    }

    public tasks.PendingTask signOut(Context context) {
        return d(context);
    }

    public static class IdpConfig extends a_2.b_2 {
        IdpConfig(String providerId, Bundle params) {
            super(providerId, params);
        }

        public String getProviderId() {
            return a;
        }

        public Bundle getParams() {
            return a();
        }

        public static class EmailBuilder extends a_2.b_2.c_2 {
            public IdpConfig build() {
                return a();
            }
        }

        public static class GoogleBuilder extends a_2.b_2.d_2 {
            public IdpConfig build() {
                return a();
            }
        }
    }
}
