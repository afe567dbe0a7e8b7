// Stand-in for Google Mobile Ads' NativeAd implementation: the remote ad (a, also read as assets) and its icon.
// The stand-in SDK never loads a native ad, so none is ever made.
package adsinternal;

import android.os.RemoteException;

import nativead.ItemPayload;

public abstract class NativeAdImpl extends ItemPayload {
    public final RemoteAd a;
    public final RemoteAd assets;
    public NativeAdImage icon;

    protected NativeAdImpl(RemoteAd remoteAd) {
        this.a = remoteAd;
        this.assets = remoteAd;
    }

    /** The ad's assets as the remote ad service answers them. */
    public interface RemoteAd {
        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;

        String getPrice() throws RemoteException;

        String getStore() throws RemoteException;

        /** destroy */
        void E() throws RemoteException;
    }
}
