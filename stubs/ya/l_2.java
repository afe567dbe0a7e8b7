// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (obfuscated name).
package ya;

public class l_2 extends j_2 {
    public l_2(String errorCode, String message) {
        super(errorCode, message);
    }
}
