// Stand-in for Google Mobile Ads' AdRequest and its Builder (data = the builder's request parameters).
package adsdk;

import android.location.Location;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * setContentUrl takes null, empty or over-512-character URLs here, unlike Google Mobile Ads, which
 * throws on each.
 */
public class AdRequestOptions {
    public final Data data;

    public AdRequestOptions(Builder builder) {
        this.data = builder.data;
    }

    /** The parameters of a request. */
    public static class Data {
        public final Set<String> keywords = new LinkedHashSet<>();
        public final Map<String, Bundle> networkExtras = new HashMap<>();
        public Location location;
        public String contentUrl;
    }

    public static class Builder {
        public final Data data = new Data();

        public Builder addNetworkExtras(Class<?> adapterClass, Bundle extras) {
            data.networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            data.contentUrl = contentUrl;
            return this;
        }
    }
}
