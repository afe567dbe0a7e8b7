// Stand-in for Firebase Auth's FirebaseUser under the name the app's launch code uses (getUserId = getUid).
package auth;

import com.google.firebase.auth.FirebaseAuth;

public abstract class AuthUser extends ya.r_2 {
    protected AuthUser(FirebaseAuth auth, String uid, String email, String provider) {
        super(auth, uid, email, provider);
    }

    public String getUserId() {
        return getUid();
    }
}
