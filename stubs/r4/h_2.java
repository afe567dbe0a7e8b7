// Stand-in for FirebaseUI's IdpResponse (obfuscated; a = user, b = credential, e = new user, f = error).
package r4;

import android.content.Intent;

public class h_2 extends firebaseui.IdpResponse {
    public static final String EXTRA = "extra_idp_response";

    public final s4.j_2 a;
    public final transient ya.d_2 b;
    public final String c;
    public final String d;
    public final boolean e;
    public final f_2 f;

    public h_2(s4.j_2 user, String token, String secret, boolean isNewUser, f_2 error, ya.d_2 pendingCredential) {
        a = user;
        c = token;
        d = secret;
        e = isNewUser;
        f = error;
        b = pendingCredential;
    }

    /**
     * Read as a Serializable extra here, whereas FirebaseUI reads the response as a Parcelable
     * extra.
     */
    public static h_2 fromResultIntent(Intent data) {
        return data == null ? null : (h_2) data.getSerializableExtra(EXTRA);
    }

    @Override
    public Intent toIntent() {
        return new Intent().putExtra(EXTRA, this);
    }

    public boolean isNewUser() {
        return e;
    }

    public String getEmail() {
        return a == null ? null : a.b;
    }
}
