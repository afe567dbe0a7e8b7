// Stand-in for IMA's AdsLoader: it plays nothing, so a request loads no ad.
package com.google.ads.interactivemedia.v3.api;

public class AdsLoader {
    public void requestAds(AdsRequest request) {
    }
}
