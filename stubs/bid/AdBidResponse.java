// Stand-in for the Nimbus SDK's NimbusResponse (a won bid as an AdResponse). The stand-in SDK wins no bids.
package bid;

import ads.render.CompanionAd;

public interface AdBidResponse extends core.AdResponse {
    String network();

    String type();

    int width();

    int height();

    boolean isInterstitial();

    boolean isMraid();

    String markup();

    CompanionAd[] companionAds();
}
