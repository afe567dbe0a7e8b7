// Stand-in for Firebase Auth's FirebaseUser under its obfuscated name (X0 e-mail, W0 name, a1 photo, b1 providers, d1 uid, e1 anonymous, f1 link, g1 app).
package ya;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserInfo;

import java.util.List;

public abstract class r_2 extends com.google.firebase.auth.FirebaseUser {
    protected r_2(FirebaseAuth auth, String uid, String email, String provider) {
        super(auth, uid, email, provider);
    }

    public String W0() {
        return getDisplayName();
    }

    public String X0() {
        return getEmail();
    }

    public Uri a1() {
        return getPhotoUrl();
    }

    public List<UserInfo> b1() {
        return getProviderData();
    }

    public String d1() {
        return getUid();
    }

    public boolean e1() {
        return isAnonymous();
    }

    public n8.v_2<e_2> f1(d_2 credential) {
        return linkWithCredential(credential);
    }

    public qa.d_2 g1() {
        return auth.a;
    }
}
