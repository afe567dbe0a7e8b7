// Stand-in for Google Mobile Ads' RequestConfiguration (child-directed, under-age, max rating, test devices).
package adsdk;

import java.util.ArrayList;
import java.util.List;

public class RequestConfig {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    /**
     * Takes any value; Google Mobile Ads' Builder ignores out-of-range tags and unknown ratings.
     */
    public RequestConfig(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = new ArrayList<>(testDeviceIds);
    }
}
