// Stand-in for Google Mobile Ads' internal parcel of NativeAdOptions.
package adsinternal;

import nativeoptions.NativeOptions;

public class NativeOptionsParcel {
    public final NativeOptions options;

    public NativeOptionsParcel(NativeOptions options) {
        this.options = options;
    }
}
