// Stand-in for Google Mobile Ads' NativeAd (the app also imports it as adpayload/nativeads/app.model.ItemPayload),
// with its OnNativeAdLoadedListener under the names the app implements.
package nativead;

public abstract class ItemPayload {
    public abstract String getHeadline();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract Object getMediaContent();

    public abstract ResponseInfo getResponseInfo();

    public interface ResponseInfo {
        String getAdapterName();
    }

    /** OnNativeAdLoadedListener: the SDK calls onLoaded. */
    public interface OnLoadedListener {
        void onLoaded(ItemPayload ad);
    }

    /** The same listener where the app names its method onNativeAdLoaded. */
    public interface Callback extends OnLoadedListener {
        void onNativeAdLoaded(ItemPayload ad);

        @Override
        default void onLoaded(ItemPayload ad) {
            onNativeAdLoaded(ad);
        }
    }

    /** The same listener under its obfuscated name, method c. */
    public interface c_2 extends OnLoadedListener {
        void c(ItemPayload ad);

        @Override
        default void onLoaded(ItemPayload ad) {
            c(ad);
        }
    }
}
