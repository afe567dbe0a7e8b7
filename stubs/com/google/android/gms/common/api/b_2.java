// Stand-in for Play services' GoogleApi (obfuscated; h = its API client).
package com.google.android.gms.common.api;

import android.content.Context;

public class b_2 {
    public final c_2 h;

    public b_2(Context context) {
        h = new c_2();
    }
}
