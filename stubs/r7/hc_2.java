// Stand-in for Firebase Auth's delete-user request (obfuscated): the stored user is removed.
package r7;

import com.google.firebase.auth.FirebaseAuth;

public class hc_2 extends re_2 {
    @Override
    public Object run(FirebaseAuth auth) {
        if (callback instanceof ya.v0_2) {
            ((ya.v0_2) callback).a();
        } else {
            auth.signOut();
        }
        return null;
    }
}
