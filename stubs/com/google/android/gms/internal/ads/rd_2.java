// Stand-in for Google Mobile Ads' mediation native listener (obfuscated name rd_2): o failed to load, u loaded,
// x opened, r left application. The stand-in SDK runs no mediation, so nothing implements it.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import mediation.FreeUpgradeSearchBinding;
import mediation.NextPageListener;

public interface rd_2 extends NextPageListener {
    void o(CustomEventAdapter adapter, int errorCode);

    void u(CustomEventAdapter adapter, FreeUpgradeSearchBinding mapper);

    void x(CustomEventAdapter adapter);

    void r(CustomEventAdapter adapter);
}
