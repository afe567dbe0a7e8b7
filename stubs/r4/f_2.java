// Stand-in for FirebaseUI's FirebaseUiException (obfuscated; a = error code; readable twin: firebaseui.FirebaseUiException).
package r4;

public class f_2 extends firebaseui.FirebaseUiException {
    public final int a;

    public f_2(int errorCode) {
        this(errorCode, "Error code: " + errorCode);
    }

    public f_2(int errorCode, String message) {
        super(errorCode, message);
        a = errorCode;
    }

    public f_2(int errorCode, Throwable cause) {
        super(errorCode, cause);
        a = errorCode;
    }
}
