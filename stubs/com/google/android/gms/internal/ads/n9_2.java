// Stand-in for Google Mobile Ads' internal NativeAdView delegate (obfuscated name n9_2): k() destroys it.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface n9_2 {
    void k() throws RemoteException;
}
