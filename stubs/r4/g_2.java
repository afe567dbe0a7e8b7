// Stand-in for FirebaseUI's FirebaseUiUserCollisionException (obfuscated): provider, e-mail and credential of the collision.
package r4;

public class g_2 extends f_2 {
    public final String b;
    public final String c;
    public final ya.d_2 d;

    public g_2(int errorCode, String message, String providerId, String email, ya.d_2 credential) {
        super(errorCode, message);
        b = providerId;
        c = email;
        d = credential;
    }
}
