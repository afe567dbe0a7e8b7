// Stand-in for FirebaseUI's FirebaseUiException under the app's readable name (r4.f_2 extends it).
package firebaseui;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public FirebaseUiException(int errorCode, Throwable cause) {
        super("Error code: " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
