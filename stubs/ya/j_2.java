// Stand-in for Firebase Auth's FirebaseAuthException (obfuscated name): an error code and message.
package ya;

public class j_2 extends RuntimeException {
    public final String a;

    public j_2(String errorCode, String message) {
        super(message);
        a = errorCode;
    }

    public String getErrorCode() {
        return a;
    }
}
