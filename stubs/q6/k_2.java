// Stand-in for Play services' sign-in Storage (obfuscated): no saved account or options (b account, c options).
package q6;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class k_2 {
    private static k_2 instance;

    public GoogleSignInAccount b;
    public GoogleSignInOptions c;

    public static synchronized k_2 b(Context context) {
        if (instance == null) {
            instance = new k_2();
        }
        return instance;
    }
}
