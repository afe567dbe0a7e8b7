// Stand-in for Google Mobile Ads' internal wrapper of an OnNativeAdLoadedListener.
package adsinternal;

import nativead.ItemPayload;

public class NativeLoadedListenerWrapper {
    public final ItemPayload.OnLoadedListener listener;

    public NativeLoadedListenerWrapper(ItemPayload.OnLoadedListener listener) {
        this.listener = listener;
    }
}
