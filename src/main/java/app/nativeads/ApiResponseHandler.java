/*
 * Takes a successful ad-server response for one query, stores it in NativeAdLoader.responseCache
 * under that query string, and passes it to deliverResponse.
 */
package app.nativeads;

import app.ads2.AdsResponse;
import volley.Response;

final class ApiResponseHandler implements Response.Listener {

    private final NativeAdLoader loader;
    private final String query;
    private final boolean useCache;
    private final AdLoadListener listener;

    ApiResponseHandler(NativeAdLoader loader, String query, boolean useCache, AdLoadListener listener) {
        this.loader = loader;
        this.query = query;
        this.useCache = useCache;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object p1) {
        handleResponse(loader, query, useCache, listener, (AdsResponse)p1);
    }

    private void handleResponse(NativeAdLoader loader, String query, boolean useCache, AdLoadListener listener, AdsResponse response) {
        AdLog.info("API request succeeded");

        // Caching comes before delivery, so a later fetchAd with the same parameters is answered
        // from the cache even if this delivery ends in NO_INVENTORY.
        NativeAdLoader.responseCache.put(query, response);
        loader.deliverResponse(response, useCache, listener);
    }
}
