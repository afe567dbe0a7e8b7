// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (obfuscated; b = updated credential, c = e-mail).
package ya;

public class o_2 extends firebaseauth.FirebaseAuthUserCollisionException {
    public final d_2 b;
    public final String c;

    public o_2(String errorCode, String message, d_2 updatedCredential, String email) {
        super(errorCode, message, updatedCredential, email);
        b = updatedCredential;
        c = email;
    }
}
