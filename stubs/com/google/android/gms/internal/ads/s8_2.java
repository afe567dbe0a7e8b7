// Stand-in for Google Mobile Ads' internal AdLoader client (obfuscated name s8_2): every load ends in NO_FILL.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.e_2;

public class s8_2 {
    public final t8_2 service;

    public s8_2(t8_2 service) {
        this.service = service;
    }

    /** loadAd: there is no fill, so the ad listener (if any) is told on the main thread. */
    public void x0(Object request) throws RemoteException {
        x5.a_2 listener = service.adListener;
        if (listener != null) {
            com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD.execute(() -> listener.d(e_2.noFill()));
        }
    }
}
