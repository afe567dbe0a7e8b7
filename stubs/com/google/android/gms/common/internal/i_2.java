// Stand-in for Play services' Preconditions under its obfuscated name (i = checkNotNull, e = checkNotEmpty).
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public class i_2 {
    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** checkMainThread(message) */
    public static void d(String message) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static String e(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
