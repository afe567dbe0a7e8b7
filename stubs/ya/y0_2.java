// Stand-in for Firebase Auth's sign-in result callback (obfuscated): hands the signed-in user to FirebaseAuth.
package ya;

import com.google.firebase.auth.FirebaseAuth;

public class y0_2 {
    public final FirebaseAuth a;

    public y0_2(FirebaseAuth auth) {
        a = auth;
    }
}
