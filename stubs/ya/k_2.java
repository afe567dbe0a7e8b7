// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (obfuscated name).
package ya;

public class k_2 extends j_2 {
    public k_2(String errorCode, String message) {
        super(errorCode, message);
    }
}
