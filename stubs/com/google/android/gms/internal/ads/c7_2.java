// Stand-in for Google Mobile Ads' internal AdLoader.Builder client (obfuscated name c7_2): o2 native listener, l4 options, c5 ad listener, l() build.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import adsinternal.AdListenerWrapper;
import adsinternal.NativeLoadedListenerWrapper;
import adsinternal.NativeOptionsParcel;

public class c7_2 {
    private final t8_2 service = new t8_2();

    public void o2(NativeLoadedListenerWrapper listener) throws RemoteException {
        service.nativeListener = listener;
    }

    public void l4(NativeOptionsParcel options) throws RemoteException {
        service.options = options;
    }

    public void c5(AdListenerWrapper listener) throws RemoteException {
        service.adListener = listener.listener;
    }

    public s8_2 l() throws RemoteException {
        return new s8_2(service);
    }
}
