// Stand-in for Play services' Api (obfuscated; d_2.c_2 = ApiOptions.NoOptions).
package com.google.android.gms.common.api;

public class a_2<O extends a_2.d_2> {
    public final String a;

    public a_2(String name) {
        a = name;
    }

    public interface d_2 {
        final class c_2 implements d_2 {
        }
    }
}
