// Stand-in for IMA's AdsRequest.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
    private String adsResponse;

    public void setAdsResponse(String adsResponse) {
        this.adsResponse = adsResponse;
    }

    public String getAdsResponse() {
        return adsResponse;
    }
}
