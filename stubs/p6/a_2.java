// Stand-in for Play services' GoogleSignInResult (obfuscated): an account and a Status.
package p6;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class a_2 implements t6.f_2 {
    public final GoogleSignInAccount a;
    public final Status b;

    public a_2(GoogleSignInAccount account, Status status) {
        a = account;
        b = status;
    }

    @Override
    public Status getStatus() {
        return b;
    }
}
