// Stand-in for Google Mobile Ads' CustomEventNative (listener: the CustomEventNativeListener, named bundle.ImpressionSuppression).
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import mediation.MediationConfiguration;

public interface CustomEventNative extends CustomEvent {
    void requestNativeAd(Context context, bundle.ImpressionSuppression listener, String serverParameter,
            MediationConfiguration mediationConfiguration, Bundle customEventExtras);
}
