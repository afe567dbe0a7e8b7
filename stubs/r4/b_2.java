// Stand-in for FirebaseUI's continuation after Google silent sign-in (obfuscated): signs in to Firebase with the account's token.
package r4;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class b_2 implements n8.a_2 {
    public final com.firebase.ui.auth.a_2 a;
    public final int b;

    public b_2(com.firebase.ui.auth.a_2 authUi, int kind) {
        a = authUi;
        b = kind;
    }

    @Override
    public Object j(n8.i_2 task) {
        GoogleSignInAccount account = (GoogleSignInAccount) task.p();
        return a.b.h(new ya.u_2(account.c, null));
    }
}
