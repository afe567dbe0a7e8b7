// Stand-in for Firebase Auth's backend API client (obfuscated): runs a request at once and hands back its task.
package r7;

import com.google.firebase.auth.FirebaseAuth;

public class cc_2 {
    private final FirebaseAuth auth;

    public cc_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    public n8.i_2 a(re_2 request) {
        try {
            return n8.l_2.e(request.run(auth));
        } catch (RuntimeException e) {
            return n8.l_2.d(e);
        }
    }
}
