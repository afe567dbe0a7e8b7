// Stand-in for Play services' sign-in Logger (obfuscated; a = the logger, a(msg) logs).
package q6;

import android.util.Log;

public class h_2 {
    public static final h_2 a = new h_2();

    public void a(String message) {
        Log.d("GoogleSignInCommon", message);
    }
}
