// Stand-in for Google Mobile Ads' NativeAd implementation under its obfuscated name (i7.xm; one type with adsinternal.NativeAdImpl).
package i7;

public abstract class xm extends adsinternal.NativeAdImpl {
    protected xm(RemoteAd remoteAd) {
        super(remoteAd);
    }
}
