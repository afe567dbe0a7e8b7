// Stand-in for Play services' GoogleApiClient (obfuscated; a = enqueue, b = execute): calls complete with the result they were given.
package com.google.android.gms.common.api;

public class c_2 {
    public com.google.android.gms.common.api.internal.b_2 a(com.google.android.gms.common.api.internal.b_2 call) {
        return call;
    }

    public com.google.android.gms.common.api.internal.b_2 b(com.google.android.gms.common.api.internal.b_2 call) {
        return call;
    }
}
