// Stand-in for Google Mobile Ads' native mediation request as a custom event reads it: enabled, and cache options.
package adconfig;

import mediation.MediationConfiguration;

public interface NativeAdConfiguration extends MediationConfiguration {
    boolean isEnabled();

    CacheOptions getCacheOptions();

    class CacheOptions {
        public boolean disableCache;
    }
}
