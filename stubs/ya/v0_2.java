// Stand-in for Firebase Auth's user-deletion callback (obfuscated): on success the user is signed out.
package ya;

import com.google.firebase.auth.FirebaseAuth;

public class v0_2 {
    public final FirebaseAuth a;
    public final r_2 b;

    public v0_2(FirebaseAuth auth, r_2 user) {
        a = auth;
        b = user;
    }

    /** The user was deleted on the backend: clear it here too. */
    public void a() {
        a.signOut();
    }
}
