// Stand-in for Google Mobile Ads' LoadAdError (obfuscated name e_2; an AdError a_2). The stand-in SDK only ever reports NO_FILL.
package com.google.android.gms.ads;

public class e_2 extends a_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public e_2(int code, String message) {
        super(code, message);
    }

    /** The error every load of the stand-in SDK ends with. */
    public static e_2 noFill() {
        return new e_2(ERROR_CODE_NO_FILL, "No fill.");
    }
}
