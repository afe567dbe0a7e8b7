// Stand-in for Google Mobile Ads' internal request (built from an AdRequest.Builder's parameters).
package adsinternal;

import adsdk.AdRequestOptions;

public class AdRequestData {
    public final AdRequestOptions.Data data;

    public AdRequestData(AdRequestOptions.Data data) {
        this.data = data;
    }
}
