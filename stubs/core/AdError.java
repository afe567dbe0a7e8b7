// Stand-in for the Nimbus SDK's ad error (code, message, cause) and its listener.
package core;

public class AdError extends Exception {
    public final int code;

    public AdError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public interface Listener {
        void onError(AdError error);
    }
}
