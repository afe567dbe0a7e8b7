// Stand-in for Play services' GoogleSignInClient (obfuscated): a context, d options, h API client, k result converter.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class b_2 extends com.google.android.gms.common.api.b_2 {
    /** Turns a sign-in result into its account. */
    public static final x6.h_2.Converter k = result -> ((p6.a_2) result).a;

    public final Context a;
    public final GoogleSignInOptions d;

    public b_2(Context context, GoogleSignInOptions options) {
        super(context);
        a = context;
        d = options;
    }

    /** The sign-in implementation: 3 = none available. */
    public int h() {
        return 3;
    }
}
