// Stand-in for Play services' Preconditions (obfuscated twin: common.internal.i_2).
package com.google.android.gms.common.internal;

public class Preconditions extends i_2 {
    public static <T> T checkNotNull(T reference, Object message) {
        return i(reference, message);
    }

    public static <T> T checkNotNull(T reference) {
        return i(reference, "null reference");
    }

    public static String checkNotEmpty(String value) {
        return e(value);
    }
}
