// Stand-in for Firebase Auth's sign-in-with-custom-token request (obfuscated): completes as the stored user.
package r7;

import com.google.firebase.auth.FirebaseAuth;

public class xc_2 extends re_2 {
    public final String token;
    public final String tenantId;

    public xc_2(String token, String tenantId) {
        this.token = token;
        this.tenantId = tenantId;
    }

    @Override
    public Object run(FirebaseAuth auth) {
        return auth.signIn(null, null);
    }
}
