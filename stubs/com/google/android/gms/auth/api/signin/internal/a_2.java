// Stand-in for Play services' silent sign-in API call (obfuscated): no account is available.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class a_2 extends com.google.android.gms.common.api.internal.b_2 {
    public a_2(com.google.android.gms.common.api.c_2 client, Context context, GoogleSignInOptions options) {
        a(new p6.a_2(null, new Status(4, "Sign in required")));
    }
}
