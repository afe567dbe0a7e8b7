// Stand-in for Google Mobile Ads' AdError (obfuscated name a_2): a = code, b = message.
package com.google.android.gms.ads;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "AdError(" + a + ", " + b + ")";
    }
}
