// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (obfuscated name).
package yd;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
