// Stand-in for Firebase Remote Config's FirebaseRemoteConfigClientException (obfuscated name).
package yd;

public class b_2 extends c_2 {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
