// Stand-in for Google Mobile Ads' internal AdLoader.Builder factory call (obfuscated name l6_2): d(..) makes the builder client.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsinternal.ClientFactory;

public class l6_2 {
    public final String adUnitId;

    public l6_2(ClientFactory factory, Context context, String adUnitId, pb_2 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new c7_2();
    }
}
