// Stand-in for Play services' GoogleSignIn (obfuscated; a = getClient).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class a_2 {
    public static b_2 a(Context context, GoogleSignInOptions options) {
        return new b_2(context, options);
    }
}
