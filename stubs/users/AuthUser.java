// Stand-in for Firebase Auth's FirebaseUser: the one concrete user class (every other user name is a supertype of it).
package users;

import com.google.firebase.auth.FirebaseAuth;

public class AuthUser extends auth.AuthUser {
    public AuthUser(FirebaseAuth auth, String uid, String email, String provider) {
        super(auth, uid, email, provider);
    }
}
