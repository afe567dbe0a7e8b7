package app.nativeads;

/**
 * Hears how a NativeAdLoader request ended. The loader reports through onAdLoaded / onAdFailedToLoad (a failed
 * request also as onRequestFailed); listeners may implement them as onNativeAdFetched / onAdFetchFailed.
 */
public abstract class AdLoadListener {
    public void onAdLoaded(ProductCard card) {
        onNativeAdFetched(card);
    }

    public void onAdFailedToLoad(RequestError error) {
        onAdFetchFailed(error);
    }

    public void onRequestFailed(RequestError error) {
        onAdFailedToLoad(error);
    }

    public void onNativeAdFetched(ProductCard card) {
    }

    public void onAdFetchFailed(RequestError error) {
    }
}
