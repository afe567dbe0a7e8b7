// Stand-in for Play services' CredentialsClient (obfuscated): there is no saved credential here.
package n6;

import android.content.Context;

import com.google.android.gms.auth.api.credentials.Credential;

public class e_2 {
    public e_2(Context context) {
    }

    /** request(): fails, nothing is saved. */
    public n8.v_2<b_2> i(a_2 request) {
        return n8.l_2.d(new com.google.android.gms.common.api.ApiException(new com.google.android.gms.common.api.Status(4, "No saved credential")));
    }

    /** delete(credential) */
    public n8.v_2<Void> g(Credential credential) {
        return n8.l_2.e(null);
    }
}
