// Stand-in for Play services' TaskApiCall (obfuscated; a_2 = its Builder: a remote call, d method key).
package com.google.android.gms.common.api.internal;

public class e_2<A, R> {
    public final Object a;
    public final int d;

    e_2(Object remoteCall, int methodKey) {
        a = remoteCall;
        d = methodKey;
    }

    public static class a_2<A, R> {
        public Object a;
        public int d;

        /** build() */
        public e_2<A, R> a() {
            return new e_2<>(a, d);
        }
    }
}
