// Stand-in for Play services' GoogleSignInAccount: c = id token, h = expiry (seconds).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String c;
    public final long h;

    public GoogleSignInAccount(String idToken, long expirationTimeSecs) {
        c = idToken;
        h = expirationTimeSecs;
    }

    public String getIdToken() {
        return c;
    }
}
